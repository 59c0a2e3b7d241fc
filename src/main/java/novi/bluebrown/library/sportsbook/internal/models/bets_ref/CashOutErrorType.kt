/*
 * Maps cash-out error kinds to their type strings. The first five strings carry an OpenTicket
 * prefix and a trailing comma-separated qualifier; the last five are bare names.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

internal enum class CashOutErrorType(val type: String) {
    OpenTicketNotSynced("OpenTicket.NotSynchronized, NorbeVel.Betslips.Shared"),
    OpenTicketOfferSuspended("OpenTicket.OfferSuspended, NorbeVel.Betslips.Shared"),
    OpenTicketOfferWithdrawn("OpenTicket.OfferWithdrawn, NorbeVel.Betslips.Shared"),
    OpenTicketUnknown("OpenTicket.Unknown, NorbeVel.Betslips.Shared"),
    OpenTicketNotAvailable("OpenTicket.CashoutNotAvailable, NorbeVel.Betslips.Shared"),

    /**
     * These are unqualified forms, and BetContextInactive has no OpenTicket counterpart.
     */
    BetContextInactive("BetContextInactive"),
    NotSynchronized("NotSynchronized"),
    OfferSuspended("OfferSuspended"),
    OfferWithdrawn("OfferWithdrawn"),
    Unknown("Unknown")
}
