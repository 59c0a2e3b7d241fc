package norbevel.novi.sportsbook.ui.viewmodels

import novi.bluebrown.library.account.models.AccountDetailsModel
import novi.bluebrown.library.account.models.PendingWithdrawsResponse

/**
 * Filter for pending withdrawals. This class is called with the fetched account details data.
 *
 * @param callback An anonymous function to be called back when data is not processed.
 * @param pendingWithDrawsOp Function to run on the pending withdraws after filtration.
 */
internal data class PendingWithdrawalsFilter(
	private val callback: ((PendingWithdrawsResponse?) -> Unit)?,
	private val viewModel: UserViewModel,
	private val pendingWithDrawsOp: (data: AccountDetailsModel) -> Unit
) : (AccountDetailsModel) -> Unit {
	override fun invoke(data: AccountDetailsModel) {
		val allowToCancel =
			data.withdrawSettingsWrapperModel?.changeWithdrawSettingsModel?.isAbleToCancelWithdraws
		// A missing setting at any level counts as not allowed to cancel.
		if (allowToCancel != null && allowToCancel) {
			pendingWithDrawsOp.invoke(data)
		} else {
			// Without a callback the pending flag is posted as false instead.
			if (callback != null) {
				callback.invoke(null)
			} else {
				viewModel.hasPendingWithdrawalsBasedOnCall.postValue(false)
			}
		}
	}
}
