package norbevel.novi.sportsbook.models.userbets.closedbets

/**
 * How a settled bet row shows its result: whether the result mark and the result caption show,
 * the caption and its colour, and the image (dead heat).
 */
data class ClosedBetsResultImageModel(
    val isResultVisible: Boolean,
    val isCaptionVisible: Boolean,
    val caption: Int?,
    val captionColor: Int?,
    val image: Int?
)
