package norbevel.novi.sportsbook.models.casino

import novi.bluebrown.library.ConnectionManagerStorage

/**
 * The casino section's tabs, by the name a push or a web page gives them.
 */
enum class CasinoNavigationTabs {
    casino, liveCasino, noviLadies
}

/** The address of a casino tab's page on the site. */
fun getInternalCasinoNavigation(tab: CasinoNavigationTabs): String =
    ConnectionManagerStorage.shared.baseUrl.trimEnd('/') + "/" + when (tab) {
        CasinoNavigationTabs.casino -> "casino"
        CasinoNavigationTabs.liveCasino -> "live-casino"
        CasinoNavigationTabs.noviLadies -> "noviladies"
    }
