package norbevel.novi.sportsbook.ui.views

import novi.bluebrown.library.sportsbook.internal.models.BetItem

/**
 * The odd a row shows: the bet item behind it.
 */
interface OddViewModel {
    val betItem: BetItem?
}

/**
 * The odd of a team in a special competition's stage tables.
 */
class PreliveOddViewModelSpecialCompetitionGames(override val betItem: BetItem?) : OddViewModel
