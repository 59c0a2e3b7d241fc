/*
 * Describes one casino layout section as a data class with fields exposed directly to Java. It
 * holds games, captions, paging flags and optional nested theme, provider-of-the-week or large-win
 * layouts.
 */
package norbevel.novi.sportsbook.models.casino.models

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.CasinoCategoryDataModel

import novi.bluebrown.library.sportsbook.SportsUtils

/**
 * Every field except games, themeLayout, providerOfTheWeekLayout, image, captionLocal, hasNext,
 * template, captionAll and largeWinsLayoutModel must be passed at construction.
 */
data class LayoutModel(
    @JvmField val games: List<Any>? = emptyList(),
    @JvmField val rowCount: Int?,
    @JvmField val imageUrl: String?,
    @JvmField val gamesSize: String?,
    @JvmField val caption: String?,
    @JvmField val syname: String?,
    @JvmField val currentIndex: Int?,
    @JvmField val themeLayout: ThemeLayoutImage? = null,
    @JvmField val providerOfTheWeekLayout: GameModelLargeMaxWidth? = null,
    @JvmField val isEndOfGames: Boolean?,
    @JvmField val image: Int? = null,
    @JvmField val captionLocal: Int? = null,
    @JvmField val hasNext: Boolean = true,
    @JvmField val template: String? = null,
    @JvmField val captionAll: Int? = R.string.all_casino_game,
    @JvmField val casinoCategoryLogsDataModel: CasinoCategoryDataModel,
    @JvmField val largeWinsLayoutModel: LargeWinModel? = null
) {
    /**
     * A null imageUrl reaches SportsUtils as an empty string.
     */
    fun getImageUrl() = SportsUtils.getImageUrl(imageUrl ?: "")
}
