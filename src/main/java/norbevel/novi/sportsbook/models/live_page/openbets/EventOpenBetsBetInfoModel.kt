/*
 * Bet details for an event's open bets; only id may be null.
 */
package norbevel.novi.sportsbook.models.live_page.openbets

data class EventOpenBetsBetInfoModel(val id: String?, val dateIssued: String, val idIssued: String)
