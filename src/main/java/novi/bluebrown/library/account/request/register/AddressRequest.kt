/*
 * Calls the registration address endpoint and overrides only the path.
 */
package novi.bluebrown.library.account.request.register

import novi.bluebrown.library.NoviRequest

class AddressRequest : NoviRequest() {
    override val path: String = "useraccount/Registration-Get-Address"
}
