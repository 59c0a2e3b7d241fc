/*
 * Predicate that is true when a SocketSubscriber's value is either the market offer settlement
 * type or the market offer change type; null or other input throws at the cast.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.SocketSubscriber

class MarketOfferSettlementOrChangeFilter : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean {
        return (it as SocketSubscriber).value == UserOpenTicketsStateHandler.typeMarketOfferSettlement
                ||
                (it as SocketSubscriber).value == UserOpenTicketsStateHandler.typeMarketOfferChange
    }

}
