/*
 * Predicate that is true when a SocketSubscriber's value equals the market cashout settings change
 * type; null or other input throws at the cast.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.SocketSubscriber

class MarketCashoutSettingsChangeFilter : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean {
        return (it as SocketSubscriber).value == UserOpenTicketsStateHandler.typeMarketCashoutSettingsChange
    }

}
