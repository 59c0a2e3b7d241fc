/*
 * Describes which footer buttons a bet row shows and derives their backgrounds, icons and
 * partial-cashout click behaviour from those flags. Resource IDs come from buttonsConformer, so
 * the same flag logic serves different button sets. The click listener either cancels a pending
 * cashout confirmation through CashoutManager or passes the model to the supplied callback.
 */
package norbevel.novi.sportsbook.models.userbets

import android.view.View
import androidx.annotation.DrawableRes
import norbevel.novi.sportsbook.managers.CashoutManager
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.PartialCashoutModel

data class BetFooterButtonsBinderModel(
    val idIssued: String?,
    val betNotificationEnabled: Boolean,
    val state: CashoutStates? = null,
    val partialCashoutModel: PartialCashoutModel? = null,
    val partialButtonClickCallback: ((PartialCashoutModel) -> Unit)? = null,
    val autoCashoutRuleExists: Boolean = false,
    val showRebetButton: Boolean = true,
    val showShareButton: Boolean = true,
    val showNotificationButton: Boolean = true,
    val showPartialCashoutButton: Boolean = true,
    val buttonsConformer:BetFooterButtonsConformer = OpenCloseBetFooterButtons()
) {

    /**
     * Returns a special background only when neither the notification nor the partial-cashout
     * button shows: with rebet shown it is shareWithRebetBackground, with rebet hidden it is
     * onlyShareBackground. Any other mix gives null.
     */
    fun shareButtonBackground(): Int? = when {
            !showRebetButton && !showNotificationButton && !showPartialCashoutButton -> buttonsConformer.onlyShareBackground
            showRebetButton && !showNotificationButton && !showPartialCashoutButton -> buttonsConformer.shareWithRebetBackground
            else -> null
        }

    /**
     * The rebet background depends on whether share is also visible, and it is null whenever the
     * notification or partial-cashout button shows.
     */
    fun rebetButtonBackground(): Int? = when {
            showShareButton && !showNotificationButton && !showPartialCashoutButton -> buttonsConformer.rebetWithShareBackground
            !showShareButton && !showNotificationButton && !showPartialCashoutButton -> buttonsConformer.onlyRebetBackground
            else -> null
        }

    @DrawableRes
    fun notificationIcon(): Int = if (betNotificationEnabled) buttonsConformer.notificationIconActive else buttonsConformer.notificationIcon

    @DrawableRes
    fun partialCashoutIcon(): Int = if (autoCashoutRuleExists) buttonsConformer.partialCashoutIconActive else buttonsConformer.partialCashoutIcon

    /**
     * False when state is null or not DEFAULT, or when partialCashoutModel is null.
     */
    val isPartialCashoutEnabled
        get() = state == CashoutStates.DEFAULT && partialCashoutModel?.isPartialAvailiable ?: false

    fun partialClickLister(): View.OnClickListener = View.OnClickListener { view ->
            if (!isPartialCashoutEnabled) return@OnClickListener

            when (state) {
                CashoutStates.CONFIRMATION -> {
                    idIssued?.let {
                        CashoutManager.cancelConfirmation(it)
                    }
                }
                else -> {
                    // Does nothing if either the model or the callback is null.
                    partialCashoutModel?.let {
                        partialButtonClickCallback?.invoke(it)
                    }
                }
            }
        }
}
