/*
 * Holds a web view id, an iframe URL and a background value for one selection.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel

data class OpenBetsWebViewBinderModel(
    val webViewId: String?,
    val iFrameUrl: String?,
    val background: Int
) {

    /**
     * A null selection leaves iFrameUrl null.
     */
    constructor(data: SelectionModel?, webViewId: String?, background: Int) : this(
        webViewId,
        data?.iframeUrl,
        background
    )
}
