package norbevel.novi.sportsbook.ui.viewmodels.activities

/** What waits for a login: the case and its data (for Poker, the poker URL). */
class PendingLoginData(val loginCase: LoginCase, val data: Any)
