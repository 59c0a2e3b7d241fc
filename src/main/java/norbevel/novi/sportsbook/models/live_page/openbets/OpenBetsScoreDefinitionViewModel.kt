package norbevel.novi.sportsbook.models.live_page.openbets

/** One score line of a live bet (home and away), greyed while the bet is suspended. */
data class OpenBetsScoreDefinitionViewModel(
    val home: String?,
    val away: String?,
    val isSuspended: Boolean?
)
