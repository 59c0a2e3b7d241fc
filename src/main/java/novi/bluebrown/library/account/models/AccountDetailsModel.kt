package novi.bluebrown.library.account.models

/**
 * The account details; the app reads whether pending withdrawals may be cancelled.
 */
data class AccountDetailsModel(val withdrawSettingsWrapperModel: WithdrawSettingsWrapperModel? = null) {

    data class WithdrawSettingsWrapperModel(val changeWithdrawSettingsModel: ChangeWithdrawSettingsModel? = null)

    data class ChangeWithdrawSettingsModel(val isAbleToCancelWithdraws: Boolean? = null)
}
