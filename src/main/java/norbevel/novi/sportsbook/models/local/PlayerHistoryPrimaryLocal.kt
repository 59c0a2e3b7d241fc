package norbevel.novi.sportsbook.models.local

/** One answered scorer question of a challenge, with the prediction made and its result. */
data class PlayerHistoryPrimaryLocal(
    val questionId: Int?,
    val name: String?,
    val index: Int?,
    val predictionName: String?,
    val createdDate: String?,
    val result: Int?
)
