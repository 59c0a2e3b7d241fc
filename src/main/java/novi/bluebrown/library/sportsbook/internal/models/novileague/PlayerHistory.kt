package novi.bluebrown.library.sportsbook.internal.models.novileague

/**
 * A player's answer to one league question: the question ("Home-Away" caption) and the
 * prediction made, with when it was made and its result.
 */
data class PlayerHistory(
    val questionId: Int?,
    val name: String?,
    val caption: String?,
    val predictionInfo: PredictionInfo?
)

data class PredictionInfo(
    val predictionName: String?,
    val createdDate: String?,
    val createdTime: String?,
    val result: Int?
)

/**
 * A player's answers in a challenge: the primary questions' totals and the secondary ones of a
 * period.
 */
data class PlayerHistoryChallenge(
    val totalPrimaryHistory: List<PlayerHistory?> = listOf(),
    val secondaryHistory: List<PlayerHistory?> = listOf(),
    val period: Int? = null
)
