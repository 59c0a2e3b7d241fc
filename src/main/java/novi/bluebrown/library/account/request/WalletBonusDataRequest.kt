/*
 * Requests rollover data with a plain GET, overriding only the path and the method.
 */
package novi.bluebrown.library.account.request

import novi.bluebrown.library.NoviRequest

class WalletBonusDataRequest(): NoviRequest() {
    override var path: String = "mrk/api/Customer/rollover"
    override var method: Method
        get() = Method.GET
        set(value) {}
}
