package norbevel.novi.sportsbook.models.local

/**
 * One answered question of the answers history: the question's two sides ("A-B" caption split in
 * two), when the answer was given, the two sides of the prediction, their scores and the result.
 */
data class PlayerHistoryLocal(
    val index: Int?,
    val questionId: Int?,
    val name: String?,
    val captionA: String?,
    val captionB: String?,
    val createdDate: String?,
    val createdTime: String?,
    val predictionA: String?,
    val predictionB: String?,
    val scoreA: String?,
    val scoreB: String?,
    val result: Int?,
    val resultCaption: String?
)
