package novi.bluebrown.library.account.models

/**
 * The reply to a login or auto-login: the outcome, the new session and what the app must show
 * next.
 */
data class UserLoginModel(
    val success: Boolean? = null,
    val errorCode: String? = null,
    val message: String? = null,
    val session: GenericUserModel? = null,
    val serverUserModel: ServerUserModel? = null,
    val autoLoginToken: String? = null,
    val showNoDepositors: Boolean? = null,
    val showLimits: Boolean? = null,
    val userState: String? = null,
    val showPasswordReset: Boolean? = null
)
