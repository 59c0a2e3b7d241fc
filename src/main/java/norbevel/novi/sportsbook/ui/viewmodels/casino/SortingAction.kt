package norbevel.novi.sportsbook.ui.viewmodels.casino

/** The order casino games and providers are listed in. */
enum class SortingAction {
    POPULAR,
    ALPHABETIC,
}
