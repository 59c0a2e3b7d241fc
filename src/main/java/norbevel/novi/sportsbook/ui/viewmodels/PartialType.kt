package norbevel.novi.sportsbook.ui.viewmodels

/** The rules of the partial cash-out sheet. */
enum class PartialType {
    PARTIALCASHOUT,
    AUTOCASHOUT,
    STOPLOSSCASHOUT
}
