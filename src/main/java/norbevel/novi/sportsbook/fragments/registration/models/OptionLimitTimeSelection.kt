package norbevel.novi.sportsbook.fragments.registration.models

/** The period a responsible-gambling limit applies to; NO_LIMIT is the user's choice of no limit. */
enum class OptionLimitTimeSelection {
    DAILY, WEEKLY, MONTHLY, SYSTEM, NONE_LIMIT, NO_LIMIT
}
