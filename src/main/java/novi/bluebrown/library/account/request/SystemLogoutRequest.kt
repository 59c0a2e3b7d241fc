/*
 * A POST to the system-logout endpoint that declares no body of its own.
 */
package novi.bluebrown.library.account.request

import novi.bluebrown.library.NoviRequest

class SystemLogoutRequest : NoviRequest() {
    override val path: String = "api/account/system-logout"
    override val method: Method = Method.POST
}
