package norbevel.novi.sportsbook.data_factories.special_competition

/** The state of a league tab in the coupon's title list; NORMAL is a tab left as it is. */
enum class StateLeague {
    NORMAL
}
