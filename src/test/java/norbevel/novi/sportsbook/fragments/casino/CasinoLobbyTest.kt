package norbevel.novi.sportsbook.fragments.casino

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.concurrent.atomic.AtomicLong
import norbevel.novi.shared_module.utils.TimerManager
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.CasinoGameActivity
import norbevel.novi.sportsbook.activities.CasinoNativeActivity
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.activities.idleUntil
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.backend.BackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The casino from the launcher's casino button: its lobby, search and the game screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CasinoLobbyTest {

    @get:Rule val rule = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    private val frame = Duration.ofMillis(20)

    @After fun stop() {
        stopKoin()
        FairJobScheduler.shared.clearAllJobs()
        TimerManager.stopGameplayTimer()
        TimerManager.stop()
    }

    private fun openCasino(): CasinoNativeActivity {
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(app, HomeScreen::class.java)).setup().get()
        home.findViewById<View>(R.id.casinoButton).performClick()
        return Robolectric.buildActivity(CasinoNativeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun CasinoNativeActivity.page() = findNavController(R.id.nav_host_container).currentDestination?.id

    /** The rows a list shows, laid out as on a tall screen. */
    private fun RecyclerView.shown(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Each category's caption with the titles of its games. */
    private fun CasinoNativeActivity.lobby(): Map<String, List<String>> =
        findViewById<RecyclerView>(R.id.recyclerView).shown().associate { row ->
            row.findViewById<TextView>(R.id.categoryTextView).text.toString() to
                row.findViewById<RecyclerView>(R.id.recyclerGames).shown().map { it.findViewById<TextView>(R.id.gameTitle).text.toString() }
        }

    // The lobby lists data.json's two categories with their games in the backend's order; the sort
    // popup of a category's games page, reached by "see all", orders them by name.
    @Test fun theLobbyListsItsCategoriesInTheChosenOrder() {
        val casino = openCasino()
        assertEquals(R.id.casinoDest, casino.page())
        idleUntil(frame) { casino.lobby().size == 2 }
        assertEquals(mapOf("Slots" to listOf("Lucky Sevens", "Golden Reels"), "Table games" to listOf("Roulette Classic", "Blackjack Pro")), casino.lobby())

        casino.findViewById<RecyclerView>(R.id.recyclerView).shown().first().findViewById<View>(R.id.nextLayout).performClick()
        idleUntil(frame) { casino.page() == R.id.flatGamesFragment }
        casino.findViewById<View>(R.id.casinoSortButton).performClick()
        val sorting = shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.sortingListView)
        sorting.performItemClick(null, 1, 1)
        casino.onBackPressedDispatcher.onBackPressed()
        idleUntil(frame) { casino.page() == R.id.casinoDest && casino.lobby()["Slots"]?.firstOrNull() == "Golden Reels" }
        assertEquals(mapOf("Slots" to listOf("Golden Reels", "Lucky Sevens"), "Table games" to listOf("Blackjack Pro", "Roulette Classic")), casino.lobby())
    }

    // The search page lists the games whose name holds the typed word, and none for a word no
    // game holds.
    @Test fun searchListsTheGamesFound() {
        val casino = openCasino()
        casino.findViewById<View>(R.id.casinoSearch).performClick()
        idleUntil(frame) { casino.page() == R.id.casinoSearchFragment }
        val box = casino.findViewById<EditText>(R.id.searchEditext)
        val found = { casino.findViewById<RecyclerView>(R.id.recyclerView).shown().map { it.findViewById<TextView>(R.id.gameTitle).text.toString() } }
        box.setText("reel")
        idleUntil(frame) { found().isNotEmpty() }
        assertEquals(listOf("Golden Reels"), found())
        box.setText("poker")
        idleUntil(frame) { found().isEmpty() }
    }

    /** Taps the first game of the lobby's first row and opens the screen the tap starts. */
    private fun CasinoNativeActivity.playFirstGame(): CasinoGameActivity {
        idleUntil(frame) { lobby().isNotEmpty() }
        findViewById<RecyclerView>(R.id.recyclerView).shown().first().findViewById<RecyclerView>(R.id.recyclerGames).shown().first().performClick()
        val game = shadowOf(this).nextStartedActivity
        assertEquals(CasinoGameActivity::class.java.name, game.component?.className)
        return Robolectric.buildActivity(CasinoGameActivity::class.java, game).setup().get()
    }

    // A logged-in player's favourites lead the lobby; a game tapped there opens the game screen on
    // its page, and the gameplay clock counts.
    @Test fun aGameTappedOpensTheGameScreen() {
        val account = rule.account("maria", "Secret123")
        rule.backend.change { account.favouriteGames.add("ROULETTE_CLASSIC") }
        rule.login("maria", "Secret123")
        val casino = openCasino()
        idleUntil(frame) { casino.lobby().size == 3 }
        assertEquals(listOf("Favourites", "Slots", "Table games"), casino.lobby().keys.toList())
        assertEquals(listOf("Roulette Classic"), casino.lobby()["Favourites"])

        val game = casino.playFirstGame()
        val page = game.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // A second counted (the clock ticks on its own thread; it runs from the casino's start).
        val played = AtomicLong()
        val clock = TimerManager.gameplayTimer.subscribe { played.compareAndSet(0, it) }
        idleUntil(frame) { shadowOf(page).lastLoadedUrl != null && played.get() != 0L }
        clock.unsubscribe()
        assertEquals(true, shadowOf(page).lastLoadedUrl.startsWith("${rule.backend.url}cas/games/ROULETTE_CLASSIC?session="))
        assertTrue(played.get() >= 1L)
        assertFalse(game.isFinishing)
    }

    // The casino follows the logged-in player: the AML form the account asks for opens over it.
    @Test fun theCasinoFollowsTheLoggedInUser() {
        val account = rule.account("eleni", "Secret123", funds = 10.0)
        rule.backend.change { account.kyc = 1; account.amlMediumRisk = true }
        rule.login("eleni", "Secret123")
        val casino = openCasino()
        idleUntil(frame) { shadowOf(casino).peekNextStartedActivity()?.getStringExtra("MENU_TYPE") == "AccountDetails" }
    }

    // A timed-out player is sent out of the game.
    @Test fun aTimedOutUserIsSentOutOfTheGame() {
        val account = rule.account("petros", "Secret123")
        rule.backend.change { setSuspension(account, "TIMEOUT") }
        rule.login("petros", "Secret123")
        val game = openCasino().playFirstGame()
        idleUntil(frame) { game.isFinishing }
    }
}
