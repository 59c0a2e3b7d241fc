package norbevel.novi.sportsbook.data_factories.special_competition

import norbevel.novi.sportsbook.ui.views.SpecialViewEnhancedOddViewModel

/**
 * How an odd of a special competition market shows its boost: the badge's visibility (View.GONE or
 * View.VISIBLE), its image and whether it is the stronger boost.
 */
class SuperOddsSpecialCompetitionTempModel(
    val enhancedOddBackground: Int,
    val enhancedOddImage: Int? = null,
    val isEnhanced: Boolean = false,
    val specialViewEnhancedOddViewModel: SpecialViewEnhancedOddViewModel
)
