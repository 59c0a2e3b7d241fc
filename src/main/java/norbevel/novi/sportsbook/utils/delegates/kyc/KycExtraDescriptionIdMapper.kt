/*
 * Maps a document status to the KYC extra-description text model. PENDING gets the
 * pending-verification text, a warning image and a colored text. Every other status gets the
 * without-license text, no image and a transparent color.
 */
package norbevel.novi.sportsbook.utils.delegates.kyc

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.account_menu.KycGrTextModel
import novi.bluebrown.library.account.models.DocumentStatus

/**
 * Implementing Function1 lets the object be passed wherever a (DocumentStatus) -> KycGrTextModel
 * function is expected.
 */
internal object KycExtraDescriptionIdMapper : Function1<DocumentStatus, KycGrTextModel> {

    override fun invoke(status: DocumentStatus): KycGrTextModel {
        // All three fields test the same PENDING condition, so they always change together.
        return KycGrTextModel(
            textId = if (status == DocumentStatus.PENDING) R.string.kyc_gr_id_pending_verification else R.string.kyc_status_id_without_license,
            imageId = if (status == DocumentStatus.PENDING) R.drawable.warning_message else null,
            textColorId = if (status == DocumentStatus.PENDING) R.color.result_cashed_out_based_color else R.color.transparent
        )
    }
}
