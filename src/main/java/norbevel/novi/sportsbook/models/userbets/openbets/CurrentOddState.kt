package norbevel.novi.sportsbook.models.userbets.openbets

/** How a bet's current odd compares with its placed odd; UNCONFIGURED when it is not compared. */
enum class CurrentOddState {
    POSITIVE,
    NEGATIVE,
    EQUAL,
    UNCONFIGURED
}
