/*
 * Describes a GET call to the welcome-bonus customer endpoint; assignments to its method are
 * ignored.
 */
package novi.bluebrown.library.account.request.register

import novi.bluebrown.library.NoviRequest

class ActiveWelcomeBonusRequest : NoviRequest() {
    override var path = "mrk/api/customer/welcomebonus"
    override var method: Method
        get() = Method.GET
        set(value) {}
}
