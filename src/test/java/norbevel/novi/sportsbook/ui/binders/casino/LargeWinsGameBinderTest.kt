package norbevel.novi.sportsbook.ui.binders.casino

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.casino.models.GameDemoBottomSheetModel
import norbevel.novi.sportsbook.models.casino.models.LargeWinModel
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LargeWinsGameBinderTest {

    // A large-win row shows the game, the player and the formatted win, marks a video only when
    // there is one, and a tap opens that game's demo sheet.
    @Test fun rowShowsTheWinAndTapOpensItsGame() {
        // The row's card needs the app's Material theme, as the screens hosting it have.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        var opened: GameDemoBottomSheetModel? = null
        val binder = LargeWinsGameBinder { opened = it }
        val win = LargeWinModel("book-of-ra", "Book of Ra", "games/bor.svg", "providers/n.svg", "nick", 1234.5, videoUrl = "v.mp4")
        val holder = binder.createViewHolder(FrameLayout(context)) as LargeWinsGameViewHolder
        binder.bindViewHolder(win, holder)

        with(holder.binding) {
            assertEquals("Book of Ra", gameTitle.text.toString())
            assertEquals("nick", playerName.text.toString())
            assertEquals(1234.5.currencyFormatted(), winAmount.text.toString())
            assertEquals(View.VISIBLE, videoImage.visibility)
            root.performClick()
        }
        assertEquals(GameDemoBottomSheetModel("book-of-ra", "Book of Ra", "games/bor.svg"), opened)

        binder.bindViewHolder(win.copy(videoUrl = null), holder)
        assertEquals(View.GONE, holder.binding.videoImage.visibility)
    }
}
