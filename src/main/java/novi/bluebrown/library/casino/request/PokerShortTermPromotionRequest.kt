/*
 * Describes a GET for limited-time poker offers, with the constructor argument appended as the
 * last path segment.
 */
package novi.bluebrown.library.casino.request

import novi.bluebrown.library.NoviRequest

class PokerShortTermPromotionRequest(param: String?) : NoviRequest() {
    override var path: String = "mrk/api/promotions/poker/limited-time-offers/$param"
    override var method: Method
        get() = Method.GET
        set(value) {}
}
