/*
 * Describes a GET for the welcome bonus offers, with method fixed and sessionLess always reported
 * as true.
 */
package novi.bluebrown.library.account.request.register

import novi.bluebrown.library.NoviRequest

class WelcomeBonusRequest : NoviRequest() {
    override var path = "mrk/api/offers/welcomebonus"
    override var method: Method
        get() = Method.GET
        set(value) {}
    override var sessionLess: Boolean
        get() = true
        set(value) {}
}
