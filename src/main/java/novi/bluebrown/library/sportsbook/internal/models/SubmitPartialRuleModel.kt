package novi.bluebrown.library.sportsbook.internal.models

/**
 * A partial cash-out of userAmount from one ticket, as the partial cash-out sheet builds it.
 */
class SubmitPartialRuleModel(
    openBetEntryId: String?,
    val userAmount: Double?
) {
    val userBetId: String? = openBetEntryId
}
