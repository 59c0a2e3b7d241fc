/*
 * Each public method registers an observer for one UserViewModel notification, using the activity
 * as lifecycle owner. Every notification that passes its check goes through show, which builds a
 * fresh pop-up in the screen's container and replaces any earlier one.
 */
package norbevel.novi.sportsbook.utils.delegates.limits

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.TopPopUpModel
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import novi.bluebrown.library.account.NoviAccountStorage

/**
 * Shows the responsible-gambling notifications the account sends (deposit, loss and time limits
 * reached, the 24-hour session, a system logout) as top pop-ups in the screen's pop-up container;
 * a tap hands the responsible-gambling page to onLink.
 */
class LimitsReachedConformerImpl(
    private val activity: WeakReference<out Activity>,
    private val userViewModel: UserViewModel,
    private val onLink: (Intent) -> Unit
) {

    fun showDepositLimit() = owner()?.let { userViewModel.observeDepositLimitNotification(it) { show(R.string.limit_deposit_reached) } }

    fun showStopLossLimit() = owner()?.let {
        // The loss pop-up shows when any limit is reached, or when the limits list is null. An
        // empty list shows nothing, because any then returns false and false != false fails.
        userViewModel.observeLossLimitNotification(it) { model ->
            if (model.limits?.any { limit -> limit.reached == true } != false) show(R.string.limit_loss_reached)
        }
    }

    fun showTimeLimit() = owner()?.let { userViewModel.observeTimeLimitsNotification(it) { show(R.string.limit_time_reached) } }

    fun showTimeReached() = owner()?.let { userViewModel.observeSessionTimeReached(it) { show(R.string.limit_session_reached) } }

    fun showSystemLogoutMessage() = owner()?.let {
        userViewModel.observeForcedPlayerLogout(it) { loggedOut -> if (loggedOut == true) show(R.string.limit_system_logout) }
    }

    /**
     * When the activity is gone or is not a LifecycleOwner, the public methods observe nothing and
     * return null.
     */
    private fun owner() = activity.get() as? LifecycleOwner

    private fun show(@StringRes message: Int) {
        val screen = activity.get() ?: return
        // A screen without the topUpVIewCnt container skips the pop-up without error.
        val container = screen.findViewById<ViewGroup>(R.id.topUpVIewCnt) ?: return
        // Without a configured responsible-gambling page, the pop-up gets no arrow and no click
        // handler.
        val page = NoviAccountStorage.shared.configuration?.infoPages?.responsibleGambling
        TopUpViewConformer(container).createTopUpView(
            TopPopUpModel(
                infoTitle = screen.getString(message),
                hasArrowImage = page != null,
                clickHandler = page?.let { { onLink(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
            )
        )
    }
}
