package norbevel.novi.sportsbook.models.userbets.openbets

/**
 * A bet-definition row of the open bets: its live game (with the match tracker) and expand icon;
 * clone gives the row with the tracker opened or closed.
 */
interface OpenBetsDefinitionConformer {
    val liveGameConformer: LiveGameConformer?
    var expandStateIcon: Int?

    fun clone(webViewToggle: Boolean): OpenBetsDefinitionConformer

    val webViewIsOpen: Boolean
        get() = liveGameConformer?.webViewToggle == true

    fun hasWebViewWithId(webViewId: String?): Boolean =
        webViewId != null && liveGameConformer?.webViewBinderModel?.webViewId == webViewId

    fun toggleWebView(toggle: Boolean): OpenBetsDefinitionConformer = clone(toggle)
}

/** A row that can be pinned to the top of the open bets. */
interface OpenBetsPinConformer {
    fun cloneForPin(isPinned: Boolean): OpenBetsDefinitionConformer
}

/** A row that can show the compare (odds movement) view. */
interface OpenBetsCompareConformer {
    fun cloneForCompare(isCompareActive: Boolean): OpenBetsDefinitionConformer
}
