package norbevel.novi.sportsbook.fragments.registration.models

/** The kind of a registration limit; with the period it forms the key "<period>_<type>". */
enum class LimitType {
    DEPOSIT, TIME, LOSS, TURNOVER
}
