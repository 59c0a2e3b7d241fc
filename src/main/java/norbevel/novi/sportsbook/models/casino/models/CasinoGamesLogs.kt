package norbevel.novi.sportsbook.models.casino.models

import novi.bluebrown.library.casino.models.CasinoGames
import novi.bluebrown.library.casino.models.LayoutCategory

/** The analytics parameters of a tap on this game, shown at [position] of [category]. */
fun CasinoGames.extractDataForGA(category: LayoutCategory, position: String): Map<String, String> =
    mapOf(
        "game_name" to sysname.orEmpty(),
        "game_provider" to providerCaption.orEmpty(),
        "category" to category.sysname.orEmpty(),
        "position" to position,
    )

/** The same tap as a log event of the marketing platform. */
fun CasinoGames.extractDataForOptiXLogs(category: LayoutCategory, position: String): OptiXLogEventModel =
    OptiXLogEventModel("casino_game_click", extractDataForGA(category, position))
