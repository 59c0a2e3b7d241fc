package norbevel.novi.sportsbook.utils.delegates

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** A universal link reaches its screen: the conformer reads it and DeepLinkingHandler routes it. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkingHandlerTest {

    @Test fun aLiveEventLinkOpensThatEvent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        DeepLinkManagerConformerImpl().universalLinksRouteManager(WeakReference(activity))("https://site.test/el/live-event/e4521")

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("norbevel.novi.sportsbook.action.LIVE_EVENT", opened.action)
        assertEquals(4521, opened.getIntExtra("EXTRA_ID", -1))
    }
}
