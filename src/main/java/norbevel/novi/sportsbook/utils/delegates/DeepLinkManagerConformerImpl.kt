package norbevel.novi.sportsbook.utils.delegates

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import norbevel.novi.sportsbook.managers.UrlToDestinationData
import norbevel.novi.sportsbook.utils.extensions.removeLanguageFromUrl
import novi.bluebrown.library.account.models.UniversalLinksDestinationsMap
import java.lang.ref.WeakReference

/**
 * Reads universal links. After an optional language segment, the first path segment names the
 * screen (dashes and case ignored: /en/live-event/e123 is liveEvent); the segments after it are
 * its extra data. Pre-live extra data is "sport_split_league_split_league..." or, for one event,
 * ends in "e<eventId>".
 */
class DeepLinkManagerConformerImpl {

    fun universalLinksRouteManager(activity: WeakReference<out FragmentActivity>): (String) -> Unit = { url ->
        activity.get()?.let { DeepLinkingHandler(it, this)(urlToDestination(url)) }
    }

    fun shouldAddToBetSlip(activity: FragmentActivity): (String) -> Boolean = ShouldAddToBetSlipFunction(activity)

    /** The leagues of a "competitions" link, from its comma-separated ids parameter. */
    val idsFromCompetitionData: (String) -> DeepLinkInnerData? = { url ->
        Uri.parse(url).getQueryParameter(IDS)?.split(",")?.mapNotNull { it.trim().toIntOrNull() }
            ?.takeIf { it.isNotEmpty() }?.let { DeepLinkInnerData(null, it, false) }
    }

    val idsFromExtraData: (String) -> DeepLinkInnerData? = { extraData ->
        val parts = extraData.split(SPLIT)
        val last = parts.last()
        if (last.startsWith("e") && last.drop(1).toIntOrNull() != null) {
            DeepLinkInnerData(parts.first().takeIf { parts.size > 1 }, listOf(last.drop(1).toInt()), true)
        } else {
            DeepLinkInnerData(parts.first(), parts.drop(1).map { it.toInt() }, false)
        }
    }

    /** One league: the last path segment of the link. */
    val idFromUrl: (String) -> DeepLinkInnerData? = { url ->
        Uri.parse(url).lastPathSegment?.toIntOrNull()?.let { DeepLinkInnerData(null, listOf(it), false) }
    }

    private fun urlToDestination(url: String): UrlToDestinationData {
        val segments = (Uri.parse(url).path ?: "").removeLanguageFromUrl().split("/").filter { it.isNotEmpty() }
        val name = segments.firstOrNull()?.replace("-", "")
        val destination = UniversalLinksDestinationsMap.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
        val extraData = if (destination == null) "" else segments.drop(1).joinToString(SPLIT)
        return UrlToDestinationData(destination, url, extraData)
    }

    companion object {
        private const val SPLIT = "_split_"
        private const val IDS = "ids"
    }
}
