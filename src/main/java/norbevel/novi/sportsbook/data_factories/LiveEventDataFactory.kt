package norbevel.novi.sportsbook.data_factories

import android.app.Application
import norbevel.novi.sportsbook.managers.ExactScoreManager
import norbevel.novi.sportsbook.storage.market_display.MarketDisplayRepoConformer

/**
 * Builds the items of the live-event page, with the shared exact-score manager and the market
 * display settings. Its dropdown of games (LiveEventDataFactoryGetDropdownGames1) waits for the
 * rows of its events.
 */
class LiveEventDataFactory(
    exactScoreManager: ExactScoreManager,
    application: Application,
    marketDisplayRepo: MarketDisplayRepoConformer
)
