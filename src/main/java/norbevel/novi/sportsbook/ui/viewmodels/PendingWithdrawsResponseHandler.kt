package norbevel.novi.sportsbook.ui.viewmodels

import novi.bluebrown.library.account.models.PendingWithdrawsResponse

/**
 * The callback to handle the result when fetching pending withdrawals
 * This is called from [UserViewModel.getPendingWithdrawals]
 * @param callback The callback that receives the fetched pending withdrawals response.
 * In case the [callback] is not defined, whether there are pending withdrawals is posted
 * to [hasPendingWithdrawalsBasedOnCall].
 */
internal data class PendingWithdrawsResponseHandler(
	private val viewModel: UserViewModel,
	private val callback: ((PendingWithdrawsResponse?) -> Unit)?
) : (PendingWithdrawsResponse?) -> Unit {
	override fun invoke(data: PendingWithdrawsResponse?) {
		// The response is stored even when null, replacing any earlier one.
		viewModel.pendingWithdrawsResponse = data
		if (callback != null) {
			callback.invoke(data)
		} else {
			// True only for a non-empty list; a null response or list posts false.
			viewModel.hasPendingWithdrawalsBasedOnCall.postValue(
				data?.pendingWithdraws?.isNotEmpty() ==
					true
			)
		}
	}
}
