package norbevel.novi.sportsbook.data_factories.special_competition

/** Whether every competition of a coupon tab is collapsed, some are, or none is. */
enum class StatesOfExpandCollapse {
    COLLAPSED_ALL,
    MIDDLE,
    EXPANDED_ALL
}
