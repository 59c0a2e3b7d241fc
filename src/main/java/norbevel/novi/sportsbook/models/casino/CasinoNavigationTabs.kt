package norbevel.novi.sportsbook.models.casino

import novi.bluebrown.library.ConnectionManagerStorage

/** The casino's tabs; [path] is the tab's page on the site. */
@Suppress("EnumEntryName")
enum class CasinoNavigationTabs(val path: String) {
    casino("casino"),
    liveCasino("live-casino"),
    noviLadies("noviladies")
}

/** The address of a casino tab's page on the site. */
fun getInternalCasinoNavigation(tab: CasinoNavigationTabs): String =
    ConnectionManagerStorage.shared.baseUrl.trimEnd('/') + "/" + tab.path
