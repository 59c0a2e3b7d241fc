package norbevel.novi.sportsbook.ui.viewmodels

/** Told when the user's session cookie has been received. */
interface IUserCookieSingleton {
    fun onGetUserSessionCookie()
}
