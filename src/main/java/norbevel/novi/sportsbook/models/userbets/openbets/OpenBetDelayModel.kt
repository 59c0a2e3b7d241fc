/*
 * Holds a ticket id with its total delay and time-left strings.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

data class OpenBetDelayModel(
    @JvmField val ticketId: String?,
    @JvmField val totalDelay: String?,
    @JvmField val timeLeft: String?
)
