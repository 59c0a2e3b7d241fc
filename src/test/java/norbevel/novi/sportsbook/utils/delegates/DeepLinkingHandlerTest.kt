package norbevel.novi.sportsbook.utils.delegates

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.idleUntil
import novi.bluebrown.library.backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** A universal link reaches its screen: the conformer reads it and DeepLinkingHandler routes it. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkingHandlerTest {

    @get:Rule val rule = BackendRule()

    // The screen the app gives the link's action lists the user's two tickets on the live event
    // 501, not the third one.
    @Test fun aLiveEventLinkOpensThatEventWithTheUsersBetsOnIt() {
        val account = rule.account("anna", "Secret123", funds = 10.0)
        rule.backend.change { giveTickets(account) }
        rule.login("anna", "Secret123")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        DeepLinkManagerConformerImpl().universalLinksRouteManager(WeakReference(activity))("https://site.test/el/live-event/e501")

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("norbevel.novi.sportsbook.action.LIVE_EVENT", opened.action)
        assertEquals(501, opened.getIntExtra("EXTRA_ID", -1))
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(activity.packageManager.resolveActivity(opened, 0)!!.activityInfo.name) as Class<Activity>
        val list = Robolectric.buildActivity(screen, opened).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter?.itemCount == 2 }
    }
}
