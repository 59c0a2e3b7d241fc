package norbevel.novi.sportsbook.ui.viewmodels.special_competition

import novi.bluebrown.library.sportsbook.response.StageItemActual

/**
 * A team's latest matches, with its name and image, for the team form sheet.
 */
data class TeamFormMatchesOtherRootData(
    val teamFormMatches: List<StageItemActual>?,
    val teamName: String?,
    val teamImageId: Int?
)
