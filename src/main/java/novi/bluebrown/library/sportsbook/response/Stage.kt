package novi.bluebrown.library.sportsbook.response

/**
 * One stage of a special competition (group stage, quarter finals, regular season...): the
 * stage's items and the market whose odds its rows show. isCurrentStage marks the stage the
 * competition is playing now.
 */
data class Stage(
    val sysname: String?,
    val marketSysname: String?,
    val isCurrentStage: Boolean?,
    val items: List<StageItem>?
)
