/*
 * Turns a fetched session result into the current user: it builds a guest or authenticated model,
 * saves it and posts it to both user streams. After that, the callback gets the user directly or,
 * when configs must be updated, sportsbook and account config fetches start instead. Failures and
 * null results report null.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.models.UpdateBetsType
import norbevel.novi.sportsbook.models.UserModelUpdateData
import norbevel.novi.sportsbook.storage.LocalStorage

import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.account.models.GuestUserModel
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.models.UserModel
import novi.bluebrown.library.models.Response

/**
 * The callback to handle the result when fetching user session
 * This is called from [UserViewModel.fetchSession]
 *
 * The fetched user is posted as a [GenericUserModel] to the streams
 * [streamCurrentUser] and [singleStreamCurrentUser].
 */
internal data class FetchSessionCallback(
	private val callBack: (GenericUserModel?) -> Unit,
	private val viewModel: UserViewModel,
	private val updateConfigs: Boolean?
) : ((Result<ServerUserModel>) -> Unit) {
	override fun invoke(result: Result<ServerUserModel>) {
		// A locked session is unlocked only when no refresh token is stored.
		LocalStorage.user.getRefreshToken()
			.let {
				if (it.isNullOrEmpty() && ConnectionStorage.isSessionLocked) {
					ConnectionStorage.unlockSession()
				}
			}
		if (result.isSuccess)  {
			val userResult = result.getOrNull()
			if(userResult == null){
				callBack.invoke(null)
				return
			}
			viewModel.resetCountDownTimer()
			// Each fetched user starts as a guest model and is upgraded to a full user model, with
			// its language applied, only when authenticated.
			var localUser: GenericUserModel = GuestUserModel(userResult)
			if (userResult.isAuthenticated) {
				localUser = UserModel(userResult)
				viewModel.handleAppLocalLanguageConfiguration().invoke(userResult.languageSysname)
			}
			localUser.hideFunds = LocalStorage.preferences.fundsVisibility
			viewModel.observeCmsWarningState(userResult)
			viewModel.saveUserDetails(localUser)

			if (userResult.isAuthenticated){
				viewModel.streamOpenBetsRequest.postValue(UpdateBetsType.FETCH)
			}
			viewModel.streamCurrentUser.postValue(
				Response.createOnSuccess(
					UserModelUpdateData(localUser)
				)
			)
			viewModel.singleStreamCurrentUser.postValue(
				Response.createOnSuccess(
					localUser
				)
			)
			viewModel.observeAccountState(userResult)

			// A null updateConfigs is handled like false and goes straight to the callback.
			if (updateConfigs == true) {
				if (!LocalStorage.user.getRefreshToken().isNullOrEmpty()) {
					// With a stored refresh token, a locked session whose user is not
					// authenticated skips the config fetches and is reported at once.
					if (localUser.isAuthenticated == false && ConnectionStorage.isSessionLocked) {
						callBack.invoke(localUser)
						return
					}
				}
				viewModel.sportsBookConfigController.fetchData()
				viewModel.accountConfigController.initRequest(null)
				viewModel.accountConfigController.fetchData()
			} else {
				callBack.invoke(localUser)
			}

		} else {
			callBack.invoke(null)
		}
	}
}
