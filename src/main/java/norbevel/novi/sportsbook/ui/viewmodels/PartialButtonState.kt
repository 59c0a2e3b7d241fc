package norbevel.novi.sportsbook.ui.viewmodels

/** The state of the partial cash-out sheet's apply button, from choosing a rule to submitting it. */
enum class PartialButtonState {
    NON_APPLICABLE,
    APPLY,
    CONFIRM,
    PENDING_ACCEPT_CHANGES,
    ACCEPTED_CHANGES,
    SUBMITTED,
    REMOVE_RULE,
    PENDING_REMOVE_RULE,
    CLOSE
}
