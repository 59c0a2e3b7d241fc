package norbevel.novi.sportsbook.models.casino

/**
 * The casino section's tabs, by the name a push or a web page gives them.
 */
enum class CasinoNavigationTabs {
    casino, liveCasino, noviLadies
}
