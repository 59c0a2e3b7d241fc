package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.models.enums.SuspensionReason
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.GenericUserModel

/**
 * Keeps the user's suspension reason and queues the dialog it calls for: the non-KYC limit, the
 * 60-day KYC or the self-exclusion sheet. A dialog already tracked is not queued again.
 */
internal class SuspensionReasonAction(
    private val userModel: GenericUserModel,
    private val conformer: HGCPopUpConformerImpl
) : (Unit) -> Unit {
    override fun invoke(p: Unit) {
        val reason = userModel.suspensionReason
        NoviAccountStorage.shared.suspensionReason = reason
        when (reason) {
            SuspensionReason.KYCREG.type ->
                if (conformer.userSuspensionFragment == null) conformer.showNonKycLimitDialog()
            SuspensionReason.KYCREG60.type ->
                if (conformer.userSuspensionFragment == null) conformer.showKyc60Dialog()
            SuspensionReason.SELFEXCLUSION.type ->
                if (conformer.userSeldExclusionFragment == null) conformer.showSelfExclusionDialog()
        }
    }
}
