package norbevel.novi.sportsbook.utils.delegates

/** How the login screen opened by ActivityRouter.gotoLoginScreen ended. */
enum class LoginActionCallBack {
    SUCCESS
}
