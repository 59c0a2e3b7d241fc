package norbevel.novi.sportsbook.data_factories

/** The bet slip's price boosts, one for the app (a Koin single). Nothing calls a member of it yet. */
class PriceBoostManager
