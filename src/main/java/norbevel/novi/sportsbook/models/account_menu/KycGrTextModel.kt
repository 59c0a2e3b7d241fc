package norbevel.novi.sportsbook.models.account_menu

/**
 * A line of the Greek KYC page under a document: its text, an optional image before it and the
 * text colour.
 */
data class KycGrTextModel(
    val textId: Int,
    val imageId: Int?,
    val textColorId: Int
)
