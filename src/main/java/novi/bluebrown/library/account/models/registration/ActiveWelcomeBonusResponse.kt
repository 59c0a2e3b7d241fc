/*
 * Holds one optional identifier, which stays null when no value is supplied.
 */
package novi.bluebrown.library.account.models.registration

data class ActiveWelcomeBonusResponse(
        val id: String? = null,
)
