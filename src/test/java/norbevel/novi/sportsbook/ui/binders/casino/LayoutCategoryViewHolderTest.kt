/*
 * Checks a casino category row holder end to end. The holder is built from an inflated binding
 * with the "see all" and game-tap callbacks set, attached to a parent and bound to a one-game
 * model. It is then laid out and the main looper is idled, so the nested games list creates a
 * card. The caption, count and header visibility are read, and taps on "see all" and on the card
 * must deliver the category model and a demo-sheet model.
 */
package norbevel.novi.sportsbook.ui.binders.casino

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.CasinoCategoryLayoutHolderBinding
import norbevel.novi.sportsbook.models.CasinoCategoryDataModel
import norbevel.novi.sportsbook.models.casino.models.GameDemoBottomSheetModel
import norbevel.novi.sportsbook.models.casino.models.GameModel
import norbevel.novi.sportsbook.models.casino.models.LayoutModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LayoutCategoryViewHolderTest {

    // A category row shows its caption, game count and games; "see all" opens the category and a
    // tap on a game opens its demo sheet.
    @Test fun rowShowsItsCategoryAndGames() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val parent = FrameLayout(context)
        var all: CasinoCategoryDataModel? = null
        var game: GameDemoBottomSheetModel? = null
        // Only the fifth and sixth constructor arguments are supplied, as the category and game
        // callbacks; every other position is null.
        val holder = LayoutCategoryViewHolder(
            CasinoCategoryLayoutHolderBinding.inflate(LayoutInflater.from(context), parent, false),
            null, null, null, { all = it }, { game = it }, null
        )
        // The holder's view is put in a parent so that the measure and layout pass below reaches
        // it.
        parent.addView(holder.itemView)
        // gamesSize is a string shown as it stands in the count view. The one GameModel has an id,
        // a title, "P", an image path and a 135 by 135 size pair.
        val model = LayoutModel(
            games = listOf(GameModel("a", "Game A", "P", "a.svg", 135 to 135)), rowCount = 1, imageUrl = null,
            gamesSize = "12", caption = "Top", syname = "top", currentIndex = 0, isEndOfGames = false,
            casinoCategoryLogsDataModel = CasinoCategoryDataModel("top", "Top"),
        )
        holder.bind(model)
        // The 1000 values are raw MeasureSpec ints: mode bits 0, which is UNSPECIFIED, with size
        // 1000. Idling the looper then lets posted work run before anything is read.
        parent.measure(1000, 1000); parent.layout(0, 0, 1000, 1000)
        ShadowLooper.idleMainLooper()

        with(holder.binding) {
            assertEquals("Top", categoryTextView.text.toString())
            assertEquals("12", textNumberOfGames.text.toString())
            assertEquals(View.VISIBLE, nextLayout.visibility)
            assertEquals(View.GONE, themeLayout.visibility)
            nextLayout.performClick()
            // The games list is measured and laid out on its own, so that it creates the card at
            // index 0.
            recyclerGames.measure(1000, 1000); recyclerGames.layout(0, 0, 1000, 1000)
            val card = recyclerGames.getChildAt(0)
            assertEquals("Game A", card.findViewById<TextView>(R.id.gameTitle).text.toString())
            card.performClick()
        }
        assertEquals(CasinoCategoryDataModel("top", "Top"), all)
        // The demo-sheet model takes only the game's id, title and image path.
        assertEquals(GameDemoBottomSheetModel("a", "Game A", "a.svg"), game)
    }
}
