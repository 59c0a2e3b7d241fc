package norbevel.novi.sportsbook.utils.extensions

import norbevel.novi.sportsbook.models.casino.models.FilterModel
import norbevel.novi.sportsbook.models.casino.models.GameModelLargeMaxWidth
import novi.bluebrown.library.casino.models.CasinoGames
import novi.bluebrown.library.casino.models.Jackpots
import novi.bluebrown.library.casino.models.LayoutCategory
import novi.bluebrown.library.casino.response.CasinoInitialResponse
import novi.bluebrown.library.casino.response.CasinoLayoutGamesResponse

/**
 * The lobby's category chips: favourites first when the user has any, then each section; the
 * chip whose sysname is [selected] is marked.
 */
fun List<LayoutCategory>.wrapToModels(favourites: LayoutCategory?, selected: String?): List<FilterModel> =
    (listOfNotNull(favourites?.takeIf { !it.games.isNullOrEmpty() }) + this).map {
        FilterModel(it.sysname, it.caption, it.sysname == selected)
    }

/** A jackpot category as a chip; null when it has no sysname. */
fun Jackpots.JackpotCategory.wrapToModels(): FilterModel? =
    sysname?.let { FilterModel(it, caption) }

/** The sections that have no row among the lobby's layouts. */
fun mapOtherCategories(initial: CasinoInitialResponse, layouts: CasinoLayoutGamesResponse?): List<FilterModel> {
    val shown = layouts?.layouts?.map { it.sysname }.orEmpty().toSet()
    return initial.sections.orEmpty().filter { it.sysname !in shown }.map { FilterModel(it.sysname, it.caption) }
}

/**
 * The provider-of-the-week card of a PROVIDER_OF_THE_WEEK category: its first game over the
 * category's background; null for any other template or no game. It opens the whole category
 * only when the category holds more than that game.
 */
fun ArrayList<CasinoGames>.handleProviderOfTheWeekLayout(
    layout: LayoutCategory,
    favouriteGames: Set<String>?,
): GameModelLargeMaxWidth? {
    if (layout.template != CasinoTemplate.PROVIDER_OF_THE_WEEK.type) return null
    val game = firstOrNull() ?: return null
    return GameModelLargeMaxWidth(
        game.sysname, game.caption, game.bannerUrl, game.providerLogo, layout.themeLayoutBackground,
        favouriteGames?.contains(game.sysname) == true,
        exclusiveTitle = if (game.isExclusive == true) "" else null,
        fullData = (layout.totalGames ?: size) > 1,
    )
}

/** The text with its HTML tags removed. */
fun String.stripTags(): String = replace(Regex("<[^>]*>"), "")

/** Joins a condition and its value into one branch of an if-else chain. */
operator fun <P, R> ((P) -> Boolean).plus(value: (P) -> R): Pair<(P) -> Boolean, (P) -> R> = this to value

/** The block applied to this value. */
infix fun <T, R> T.with(block: (T) -> R): R = block(this)
