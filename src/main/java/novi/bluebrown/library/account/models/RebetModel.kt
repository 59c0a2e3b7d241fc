package novi.bluebrown.library.account.models

/**
 * Whether a ticket's selections can be placed again, and how many there are.
 */
data class RebetModel(val isPossibleToReBet: Boolean, val ticketId: String?, val totalSelections: Int)
