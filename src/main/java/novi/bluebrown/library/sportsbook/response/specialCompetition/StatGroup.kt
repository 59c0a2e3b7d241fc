package novi.bluebrown.library.sportsbook.response.specialCompetition

/**
 * A titled group of statistics (its sysname picks the layout and title).
 */
data class StatGroup(
    val sysname: String?,
    val stats: List<Stat>?
)

/**
 * One statistic: its sysname, the sysname of its description and its value.
 */
data class Stat(
    val sysname: String?,
    val descriptionSysname: String?,
    val value: Double?
)
