package norbevel.novi.sportsbook.ui.binders.userbets.openbets

/** The cash-out button of an expanded open bet, or of a collapsed one. */
enum class CashoutButtonViewType {
    EXPANDED, COLLAPSED
}
