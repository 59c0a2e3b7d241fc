package norbevel.novi.sportsbook.utils.extensions.open_bets

/** How an open bet is shown: plainly, after a failed cash-out, or while a cash-out is delayed. */
enum class OpenBetMode {
    View,
    CashoutError,
    CashoutDelay
}
