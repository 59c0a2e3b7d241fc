package novi.bluebrown.library.sportsbook.response.specialCompetition

/**
 * A player's totals in one competition.
 */
data class HeaderStatistics(
    val competitionHistoryImageId: Int?,
    val competitionHistoryCaption: String?,
    val matchesPlayed: Int?,
    val totalMinutesPlayed: Int?,
    val stats: List<Stat>?
)
