package norbevel.novi.sportsbook.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import norbevel.novi.sportsbook.NavGraphCasinoDirections
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.ui.viewmodels.casino.SortingAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CasinoNativeActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    // Opened on its promotions page the casino shows the inner toolbar with the page's title; on
    // a games page the sort popup lists the orders with the one in use checked, and a choice
    // becomes the order; the home button leaves for home.
    @Test fun toolbarSortPopupAndBackHome() {
        val intent = Intent(app, CasinoNativeActivity::class.java)
            .putExtra(CasinoNativeActivity.INNER_TAB, CasinoInnerDestinations.promotions.name)
        val activity = Robolectric.buildActivity(CasinoNativeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController
        assertEquals(R.id.promotionsDest, nav.currentDestination?.id)
        assertEquals(app.getString(R.string.menu_promotions), activity.findViewById<TextView>(R.id.casinoToolbarTitle).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.casinoSortButton).visibility)

        activity.viewModel.bannerSelection.value =
            NavGraphCasinoDirections.actionGlobalOfferGames(Offer(null, null, null), SimpleProviders, "Slots") to false
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.flatGamesFragment, nav.currentDestination?.id)
        assertEquals("Slots", activity.findViewById<TextView>(R.id.casinoToolbarTitle).text.toString())
        activity.findViewById<View>(R.id.casinoSortButton).performClick()
        val popup = shadowOf(app).latestPopupWindow
        val list = popup.contentView.findViewById<ListView>(R.id.sortingListView)
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as CheckedTextView }
        assertEquals(app.resources.getStringArray(R.array.providers_sort_array).toList(), rows.map { it.text.toString() })
        assertEquals(listOf(true, false), rows.map { it.isChecked })
        list.performItemClick(rows[1], 1, 1)
        assertEquals(SortingAction.ALPHABETIC, activity.viewModel.selectedSortingAction)
        assertFalse(popup.isShowing)

        // The sportsbook lands first (LandingPage), so the casino was opened over the home screen
        // and going home closes it.
        activity.findViewById<View>(R.id.casinoBackToHome).performClick()
        assertTrue(activity.isFinishing)
    }
}
