/*
 * Predicate that is true when a SocketSubscriber's value equals either the bet context change type
 * or the bet context cashout settings change type; null or any other input throws at the cast
 * instead of returning false.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.SocketSubscriber

class BetContextChangeFilter : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean {
        return (it as SocketSubscriber).value == UserOpenTicketsStateHandler.typeBetContextChange
                ||
                (it as SocketSubscriber).value == UserOpenTicketsStateHandler.typeBetContextCashoutSettingsChange
    }

}
