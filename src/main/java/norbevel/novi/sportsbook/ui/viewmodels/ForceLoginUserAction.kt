package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.models.UpdateBetsType
import norbevel.novi.sportsbook.storage.LocalStorage

import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.RequestHeaders
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.account.models.UserLoginModel
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.SignalRConnectionStorage
import novi.bluebrown.library.signalr.WebSocketManager

/**
 * Force login action for user. Handles login action after triggered from
 * [UserViewModel.forceLoginUser]
 *
 * @param data The login result. It should include the success or failure that contains the [UserLoginModel].
 * @param callBack An anonymous function that exposes the complete user details after successful login.
 */
internal data class ForceLoginUserAction(
	private val viewModel: UserViewModel,
	private val data: Result<UserLoginModel>,
	private val callBack: (GenericUserModel?) -> Unit
) : () -> Unit {
	override fun invoke() {
		NoviAccountStorage.shared.hasFetchedOnceUserBets = false
		SignalRConnectionStorage.shared.add(HubType.cacheSBCore, RequestHeaders.Cookie.value, ConnectionStorage.defaultBaseUrlCookies.orEmpty())
		SignalRConnectionStorage.shared.add(HubType.cache, RequestHeaders.Cookie.value, ConnectionStorage.defaultBaseUrlCookies.orEmpty())
		WebSocketManager.shared(HubType.cache).restartConnection("forceLoginUser")
		WebSocketManager.shared(HubType.account).restartConnection("forceLoginUser")
		WebSocketManager.shared(HubType.cacheSBCore).restartConnection("forceLoginUser")
		// Uses REFRESH where auto login uses FETCH.
		viewModel.streamOpenBetsRequest.postValue(UpdateBetsType.REFRESH)
		// Only run this for a successful result, since !! throws on failure. Fingerprint comes
		// from the stored setting, and no SB config callback is passed.
		viewModel.handleUserLogin(
			data = data.getOrNull()!!,
			isRememberMe = true,
			enableFingerPrint = LocalStorage.user.getFingerPrint(),
			streamError = true,
			callBack = callBack
		)
	}
}
