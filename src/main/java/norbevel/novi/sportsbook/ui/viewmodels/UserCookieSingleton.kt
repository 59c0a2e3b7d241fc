package norbevel.novi.sportsbook.ui.viewmodels

/** The one session-cookie holder of the app (a Koin single). */
class UserCookieSingleton
