package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.storage.market_display.MarketDisplayRepoConformer

/** Builds the items of the pre-live event page. */
class PreliveEventDataFactory(marketDisplayRepo: MarketDisplayRepoConformer)
