package norbevel.novi.sportsbook.models.account_menu.kyc

/** The KYC card's status line on its background, and the bottom section's title when it shows. */
data class KycSummaryModel(
    val statusImage: Int,
    val statusMessage: Int,
    val backgroundColour: Int,
    val showBottomSection: Boolean,
    val bottomTitle: Int
)

/** A document's rows, drawn in order: KycGrImageModel, KycGrIconTextModel, RegistrationInputModel, KycGrTextModel. */
data class JumioDocBodyModel(val rows: MutableList<Any>)
