package norbevel.novi.sportsbook.models.userbets.closedbets

/**
 * How a bet stands for its history rows: still open, or partly cashed out.
 */
enum class HistoryBetSettleStatus {
    UNSETTLED,
    CASHED_OUT_PARTIAL
}
