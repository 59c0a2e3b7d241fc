package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.managers.NotificationRoutingDestinations

/**
 * Reads the extras of a push notification and posts where it leads: an event (its id and whether
 * it is live), a deep link, a social destination with its url, or another destination. Each
 * answer reaches the screen once.
 */
class PushViewModel(application: NovibetApplication, contentResolver: ContentResolver) :
    BaseViewModel(application) {

    val pushEventResponse = SingleLiveEvent<Pair<String, Boolean>>()
    val pushMarketingResponse = SingleLiveEvent<NotificationRoutingDestinations>()
    val deepLinkManagerResponse = SingleLiveEvent<String?>()
    val socialResponse = SingleLiveEvent<Pair<NotificationRoutingDestinations, String>>()

    /** False when the extras name nothing to open. */
    fun handle(extras: Bundle): Boolean {
        extras.getString(EVENT_ID)?.let {
            pushEventResponse.value = it to extras.getString(IS_LIVE).toBoolean()
            return true
        }
        extras.getString(DEEP_LINK)?.let {
            deepLinkManagerResponse.value = it
            return true
        }
        val destination = NotificationRoutingDestinations.entries
            .firstOrNull { it.name == extras.getString(DESTINATION) } ?: return false
        when (destination) {
            NotificationRoutingDestinations.novibrackets, NotificationRoutingDestinations.sportloyalty,
            NotificationRoutingDestinations.casinoLoyalty ->
                socialResponse.value = destination to extras.getString(URL).orEmpty()
            else -> pushMarketingResponse.value = destination
        }
        return true
    }

    fun clearObservations(owner: LifecycleOwner) {
        pushEventResponse.removeObservers(owner)
        pushMarketingResponse.removeObservers(owner)
        deepLinkManagerResponse.removeObservers(owner)
        socialResponse.removeObservers(owner)
    }

    companion object {
        const val EVENT_ID = "eventId"
        const val IS_LIVE = "isLive"
        const val DEEP_LINK = "deeplink"
        const val DESTINATION = "destination"
        const val URL = "url"
    }
}
