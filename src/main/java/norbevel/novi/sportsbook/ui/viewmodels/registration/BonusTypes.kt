package norbevel.novi.sportsbook.ui.viewmodels.registration

/** The product a welcome bonus is for; [value] is the scheme's type as the server sends it. */
enum class BonusTypes(val value: String) {
    SportsBook("Sports"),
    Casino("Casino")
}
