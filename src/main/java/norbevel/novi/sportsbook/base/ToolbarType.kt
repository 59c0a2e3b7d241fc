/*
 * Describes a screen's toolbar as a sealed set of variants: flags for which controls show, plus
 * setup hooks and view getters that by default do nothing or return null.
 */
package norbevel.novi.sportsbook.base

import android.app.Activity
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

sealed class ToolbarType {
  open val hasSearch = false

  open val hasPromoCode = false

  open val hasDepositBtn = false

  open val hasClose = false

  /**
   * Back is the only control switched on by default.
   */
  open val hasBack = true
  open val hasCasinoFunctionality = false

  open fun setup(activity: Activity) {}

  open fun setUpCasinoToolbar(
    activity: Activity,
    hasProviders: Boolean = false,
    hasSearch: Boolean = false,
    hasExtraSorting: Boolean = false,
    hasToolBarTitle: Boolean = true,
    handlePopUp: (v: View) -> Unit
  ) {
  }

  open fun getAlternateToolbar(activity: Activity): ConstraintLayout? {
    return null
  }

  open fun getToolbar(activity: Activity): Toolbar? {
    return null
  }
}
