package norbevel.novi.sportsbook.models.account_menu

import norbevel.novi.compose_arch_module.ViewFactoryModel
import norbevel.novi.sportsbook.models.account_menu.kyc.JumioDocBodyModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycSummaryModel

/** The KYC card: its status summary and a body a document. */
data class KycViewFactoryModel(val summaryModel: KycSummaryModel, val documents: List<JumioDocBodyModel>) : ViewFactoryModel

/** A document's picture. */
data class KycGrImageModel(val imageId: Int)

/** A title with an optional icon before it. */
data class KycGrIconTextModel(val iconId: Int?, val title: Int)

/** A field of a document: its hint, and whether the user can still change it. */
data class RegistrationInputModel(val hint: String, val isEdited: Boolean)
