package norbevel.novi.sportsbook.models.footers

/** The footer row telling when the user last logged in. */
data class LastLoginFooterViewModel(val isVisible: Boolean, val lastLoginStartTime: String)
