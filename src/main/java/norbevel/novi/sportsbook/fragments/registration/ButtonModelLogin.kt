package norbevel.novi.sportsbook.fragments.registration

/** The login button: whether it can be tapped and whether a login is under way. */
data class ButtonModelLogin(val isEnabled: Boolean, val isLoading: Boolean)
