package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.models.UpdateBetsType
import norbevel.novi.sportsbook.models.UserModelUpdateData

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.account.models.ServerWalletDetails
import novi.bluebrown.library.account.models.WalletBonusData
import novi.bluebrown.library.models.Response

/**
 * The callback to handle the result when fetching user funds
 * This callback receives the wallet bonus data and updates
 * the current user funds with it and the wallet details.
 * The updated [GenericUserModel] is posted to
 * the streams [streamCurrentUser] and [singleStreamCurrentUser]
 */
internal data class FetchUserFundsCallback(
	private val viewModel: UserViewModel,
	private val details: ServerWalletDetails,
	private val updateBetsType: UpdateBetsType,
	private val postStreamCurrentUser: Boolean
): ((WalletBonusData) -> Unit) {
	override fun invoke(walletBonusData: WalletBonusData) {
		// With no current user the session is set to null and no stream is posted.
		val user = viewModel.user?.apply {
			updateFundsWalletBonusFF(details, walletBonusData)
		}
		// Update user session with the updated funds
		NoviAccountStorage.shared.userSession = user
		user?.apply {
			viewModel.streamCurrentUser.postValue(
				Response.createOnSuccess(
					UserModelUpdateData(
						this,
						updateBetsType
					)
				)
			)
			// streamCurrentUser always receives the update with its bets type; the single stream
			// only does when requested.
			if (postStreamCurrentUser) {
				viewModel.singleStreamCurrentUser.postValue(
					Response.createOnSuccess(this)
				)
			}
		}
	}
}
