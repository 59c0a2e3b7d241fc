package norbevel.novi.sportsbook.ui.viewmodels

/** The states of the partial cash-out sheet's button. */
enum class PartialButtonState {
    PENDING_ACCEPT_CHANGES,
    ACCEPTED_CHANGES,
    APPLY,
    PENDING_REMOVE_RULE,
    REMOVE_RULE,
    CONFIRM,
    CLOSE,
    SUBMITTED,
    NON_APPLICABLE
}
