package norbevel.novi.sportsbook.ui.view_factory

import androidx.compose.runtime.Composable
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.compose_pipelines.KycPipelines
import norbevel.novi.sportsbook.models.account_menu.KycGrIconTextModel
import norbevel.novi.sportsbook.models.account_menu.KycGrImageModel
import norbevel.novi.sportsbook.models.account_menu.KycGrTextModel
import norbevel.novi.sportsbook.models.account_menu.KycViewFactoryModel
import norbevel.novi.sportsbook.models.account_menu.RegistrationInputModel
import norbevel.novi.sportsbook.models.account_menu.kyc.JumioDocBodyModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycSummaryModel

/**
 * Renders KycViewFactory with fixed sample data: a pending summary that shows its bottom section,
 * plus one document body.
 */
@Composable
fun StatusKYCGRCardPreview() {
    // The single JumioDocBodyModel holds one row of each kind, in order: a document image, an icon
    // with a title, an edited input and a status text.
    KycViewFactory((KycPipelines())).handleState(
        ViewState.Loaded(
            KycViewFactoryModel(
                summaryModel = KycSummaryModel(
                    statusImage = R.drawable.ic_pending_icon_kyc_mexico,
                    statusMessage = R.string.kyc_pending,
                    backgroundColour = R.color.grey_light_slight_trans,
                    showBottomSection = true,
                    bottomTitle = R.string.kyc_pending
                ),
                listOf(
                    JumioDocBodyModel(
                        mutableListOf(
                            KycGrImageModel(R.drawable.ic_kyc_doc),
                            KycGrIconTextModel(null, title = R.string.id_card),
                            RegistrationInputModel(
                                hint = "hint",
                                isEdited = true,
                            ),
                            KycGrTextModel(
                                statusMessage = R.string.kyc_pending,
                                statusImage = R.drawable.ic_pending_icon_kyc_mexico,
                                backgroundColour = R.color.grey_light_slight_trans,
                            )
                        )
                    )
                )
            )
        )
    )
}
