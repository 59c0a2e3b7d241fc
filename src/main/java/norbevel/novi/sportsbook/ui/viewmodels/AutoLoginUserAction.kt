package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.models.UpdateBetsType

import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.RequestHeaders
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.account.models.UserLoginModel
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.SignalRConnectionStorage
import novi.bluebrown.library.signalr.WebSocketManager

/**
 * Auto login action for user. Handles the action of auto login after triggered from
 * [UserViewModel.autoLoginUser].
 *
 * @param data The login result. It should include the success or failure that contains the [UserLoginModel].
 * @param instantCallBack An anonymous function that receives the [UserLoginModel] right after the
 * login handling has been started, or null when the result is a failure.
 * @param callBackAfterSBConfig Callback for AutoLogin user after SB config handle.
 */
internal data class AutoLoginUserAction(
	private val viewModel: UserViewModel,
	private val data: Result<UserLoginModel>,
	private val enableFingerPrint: Boolean,
	private val instantCallBack: ((UserLoginModel?) -> Unit)?,
	private val callBackAfterSBConfig: ((GenericUserModel?) -> Unit),
	private val callBack: ((GenericUserModel?) -> Unit)
) : () -> Unit {
	override fun invoke() {
		// Cleared so the user's bets count as not yet fetched for this login.
		NoviAccountStorage.shared.hasFetchedOnceUserBets = false
		// Both cache hubs get the cookie header before the restarts below; an empty string is
		// stored when no default cookies exist.
		SignalRConnectionStorage.shared.add(HubType.cacheSBCore, RequestHeaders.Cookie.value, ConnectionStorage.defaultBaseUrlCookies.orEmpty())
		SignalRConnectionStorage.shared.add(HubType.cache, RequestHeaders.Cookie.value, ConnectionStorage.defaultBaseUrlCookies.orEmpty())
		WebSocketManager.shared(HubType.cache).restartConnection("autoLoginUser")
		WebSocketManager.shared(HubType.account).restartConnection("autoLoginUser")
		WebSocketManager.shared(HubType.cacheSBCore).restartConnection("autoLoginUser")
		viewModel.streamOpenBetsRequest.postValue(UpdateBetsType.FETCH)
		// Only run this for a successful result: on failure getOrNull() is null and !! throws.
		viewModel.handleUserLogin(
			data = data.getOrNull()!!,
			isRememberMe = true,
			enableFingerPrint = enableFingerPrint,
			streamError = true,
			callBackAfterSBConfig = callBackAfterSBConfig,
			callBack = callBack
		)
		// Runs once handleUserLogin has returned, not when its callbacks fire, and receives the
		// same login model.
		instantCallBack?.invoke(
			data.getOrNull()
		)
	}
}
