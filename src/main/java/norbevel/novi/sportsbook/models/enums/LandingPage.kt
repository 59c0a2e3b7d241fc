package norbevel.novi.sportsbook.models.enums

/** The section the app lands in: the sportsbook or the casino. */
enum class LandingPage {
    SPORTSBOOK, CASINO
}
