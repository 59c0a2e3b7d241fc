/*
 * Links the user's CMS warning to a top pop-up. The activity, held weakly, is the lifecycle owner
 * of the observation and also opens the warning's link.
 */
package norbevel.novi.sportsbook.utils.delegates

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import java.lang.ref.WeakReference
import norbevel.novi.sportsbook.base.BaseActivity
import norbevel.novi.sportsbook.models.TopPopUpModel
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel

/** Shows the site's warning message (from the account's CMS) as a top pop-up. */
interface CmsWarningConformer {
    /**
     * isCasino chooses which of the warning's two enabled flags applies.
     */
    fun handleCmsWarningPopup(container: ViewGroup, isCasino: Boolean)
}

class CmsWarningConformerImpl(
    private val activity: WeakReference<out BaseActivity<*>>,
    private val userViewModel: UserViewModel,
    private val topPopupConformer: TopPopupConformer
) : CmsWarningConformer {

    /** Each warning enabled for this section (casino or sportsbook) shows; its link opens on a tap. */
    override fun handleCmsWarningPopup(container: ViewGroup, isCasino: Boolean) {
        // If the activity has already been collected, no observation starts.
        val owner = activity.get() ?: return
        userViewModel.observeCmsMessageNotification(owner) {
            // A null warning, or an enabled flag that is false or null, shows nothing.
            val warning = it ?: return@observeCmsMessageNotification
            val enabled = if (isCasino) warning.isCasinoEnabled else warning.isEnabled
            if (enabled != true) return@observeCmsMessageNotification
            // Without a url there is no arrow and no click handler. With one, the tap looks up the
            // activity again, so it does nothing once the activity is gone.
            topPopupConformer.show(
                container,
                TopPopUpModel(
                    infoTitle = warning.title,
                    infoText = warning.message,
                    hasArrowImage = warning.url != null,
                    clickHandler = warning.url?.let { url ->
                        { activity.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    }
                )
            )
        }
    }
}
