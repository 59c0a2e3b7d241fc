package norbevel.novi.sportsbook.fragments.coupon_selections

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.activities.idleUntil
import norbevel.novi.sportsbook.activities.logIn
import norbevel.novi.sportsbook.fragments.special_competition.PreLiveSpecialCouponEventsTabFragment
import norbevel.novi.sportsbook.utils.delegates.DeepLinkManagerConformerImpl
import norbevel.novi.sportsbook.utils.extensions.currentNavigationFragment
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.backend.BackendRule
import novi.bluebrown.library.sportsbook.SportBookStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference

/** A pre-live competitions link, from the launcher, opens the coupon page of its leagues. */
@RunWith(RobolectricTestRunner::class)
class PreLiveCouponEventsFragmentTest {

    @get:Rule val rule = BackendRule()

    /** The pop-up queue is shared: a job the login left running would hold up the next test's. */
    @After fun stop() = FairJobScheduler.shared.clearAllJobs()

    /**
     * The link starts the home screen again with the leagues; it routes them to their page. With
     * [user] the user logs in first.
     */
    private fun openCompetitionsLink(ids: String, user: String? = null): PreLiveCouponEventsFragment {
        val controller = Robolectric.buildActivity(HomeScreen::class.java).setup()
        val home = controller.get()
        user?.let {
            rule.account(it, "Secret123")
            home.logIn(it)
            // The sportsbook configuration, which names the statistics' content group, comes with the login.
            idleUntil { SportBookStorage.configuration != null }
        }
        DeepLinkManagerConformerImpl().universalLinksRouteManager(WeakReference(home))("https://site.test/el/pre-live-leagues/competitions?ids=$ids")
        controller.pause().newIntent(shadowOf(home).nextStartedActivity).resume()
        idleUntil { home.findNavController(R.id.nav_host_container).currentDestination?.id == R.id.preLiveCouponEventsFragment }
        return home.supportFragmentManager.currentNavigationFragment as PreLiveCouponEventsFragment
    }

    private fun PreLiveCouponEventsFragment.tabs() = requireView().findViewById<TabLayout>(R.id.tabLayout).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() }
    }

    private fun PreLiveCouponEventsFragment.shownTab() =
        childFragmentManager.fragments.filterIsInstance<PreLiveSpecialCouponEventsTabFragment>().firstOrNull { it.isResumed }

    private fun View.findTextView(text: String): View = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOf { getChildAt(it).runCatching { findTextView(text) }.getOrNull() }
        else -> throw NoSuchElementException(text)
    }

    /** The texts of the shown tab's rows, once [done] holds for them. */
    private fun PreLiveCouponEventsFragment.rows(done: (List<String>) -> Boolean): List<String> {
        var texts = emptyList<String>()
        idleUntil {
            val list = shownTab()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            list?.measure(0, 0)
            list?.layout(0, 0, 1080, 8000)
            texts = list?.let { texts(it) }.orEmpty()
            done(texts)
        }
        return texts
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // Of the link's two leagues the first shows. Super League: its one tab lists its matches by day
    // with their selections, then its winner market's odds under the competition's header. A tap
    // on the other league's title shows its tabs and rows.
    @Test fun thePageShowsTheLeaguesTabsAndItsMatchesWithOdds() {
        val page = openCompetitionsLink("40,41")
        idleUntil { page.tabs() == listOf("Matches") }
        val rows = page.rows { "Larissa" in it }
        assertTrue(rows.containsAll(listOf("Athens - Piraeus", "1  2", "Super League winner", "Athens", "11", "Larissa", "13")))

        val leagues = page.requireView().findViewById<RecyclerView>(R.id.leaguesRecyclerView)
        assertEquals(listOf("Super League", "Winter Cup"), texts(leagues))
        leagues.findTextView("Winter Cup").performClick()
        idleUntil { page.tabs() == listOf("Overview", "Teams") }
        assertTrue(page.rows { "Volos" in it }.containsAll(listOf("Athens", "11", "Volos", "14")))
    }

    // Collapsing all leaves the competition's header and hides its odds.
    @Test fun collapsingAllHidesTheOdds() {
        val page = openCompetitionsLink("40")
        page.rows { "Larissa" in it }
        val button = page.requireView().findViewById<ImageView>(R.id.expandCollapseAll)
        idleUntil { button.isEnabled }
        button.performClick()
        val rows = page.rows { "Larissa" !in it }
        assertTrue("Super League winner" in rows)
        assertTrue("Athens - Piraeus" in rows)
    }

    // Winter Cup, a special league: its overview tab shows its top matches under their caption, and
    // under the stages header the league stage's ranking legend; its teams tab the top teams, and a
    // team's tap its matches in the stage.
    @Test fun aSpecialLeagueShowsItsStagesRankingAndTopTeams() {
        val page = openCompetitionsLink("41", user = "anna")
        idleUntil { page.tabs() == listOf("Overview", "Teams") }
        val overview = page.rows { "Championship" in it && "Athens - Piraeus" in it }
        assertTrue(overview.containsAll(listOf("Top matches", "Stages", "League stage", "Statistics", "1  Athens", "4  Volos")))
        page.shownTab()!!.requireView().findTextView("Statistics").performClick()
        assertTrue(page.rows { "1  Athens  4" in it }.containsAll(listOf("2  Piraeus  3", "4  Volos  1")))

        page.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        val teams = page.rows { "Volos" in it }
        assertTrue(teams.containsAll(listOf("Athens", "Piraeus", "Larissa", "Volos")))
        val list = page.shownTab()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val carousel = list.getChildAt(0).findViewById<RecyclerView>(R.id.horizontalRecyclerView)
        carousel.getChildAt(0).findViewById<View>(R.id.topPlayerCardView).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val form = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals("Athens", form.first())
        assertTrue(form.containsAll(listOf("Athens - Piraeus", "Athens - Larissa")))
    }
}
