package norbevel.novi.sportsbook.ui.viewmodels

import androidx.annotation.StringRes
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate

/**
 * One chip of the live-event market filter strip: its title (a server caption, or a string
 * resource for the app's own filters), an optional count, and whether it is the selected one.
 */
data class MarketFilterViewModel(
    val title: String? = null,
    @StringRes val titleRes: Int? = null,
    val count: Int? = null,
    val selected: Boolean = false
) {
    fun getDisplayText(getStringDelegate: GetStringDelegate): String =
        titleRes?.let { getStringDelegate.getString(it) } ?: title.orEmpty()
}
