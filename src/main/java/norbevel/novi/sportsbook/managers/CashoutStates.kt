package norbevel.novi.sportsbook.managers

/**
 * Where a bet's cash-out stands: DEFAULT (offered), CONFIRMATION (first tap, waiting for the
 * second), LOADING (request sent), DONE, ERROR, or DISABLED (not offered now).
 */
enum class CashoutStates {
    DEFAULT,
    CONFIRMATION,
    LOADING,
    DONE,
    ERROR,
    DISABLED
}
