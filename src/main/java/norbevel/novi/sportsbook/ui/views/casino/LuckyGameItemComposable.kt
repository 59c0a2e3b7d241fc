/*
 * Shows the chosen game's image, cropped to fill its space, and recomposes whenever the selected
 * game changes.
 */
package norbevel.novi.sportsbook.ui.views.casino

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import norbevel.novi.sportsbook.models.casino.models.LuckyGameData
import novi.bluebrown.library.sportsbook.SportsUtils

/** The card of the game the lucky-game draw landed on. */
@Composable
fun LuckyGameItemComposable(data: LuckyGameData?) {
    // With no data there is no state, and game stays null.
    val game = data?.selectedGame?.observeAsState()
    // Until the LiveData has a value, the image gets an empty path and no description.
    AsyncImage(
        model = SportsUtils.getImageUrl(game?.value?.imageUrl ?: ""),
        contentDescription = game?.value?.imageTitle,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}
