package norbevel.novi.sportsbook.base

/** What an activity coordinates with besides its own view model. */
enum class CoordinatorTypes {
    USER,
    BETSLIP
}
