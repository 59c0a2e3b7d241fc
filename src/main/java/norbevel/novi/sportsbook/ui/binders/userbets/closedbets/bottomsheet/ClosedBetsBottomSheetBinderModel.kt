package norbevel.novi.sportsbook.ui.binders.userbets.closedbets.bottomsheet

import androidx.annotation.StringRes

/**
 * One row of a closed bet's cash-out details: its label (a string resource) and its value.
 */
data class ClosedBetsBottomSheetBinderModel(
    @StringRes val title: Int? = null,
    val value: String? = null
)
