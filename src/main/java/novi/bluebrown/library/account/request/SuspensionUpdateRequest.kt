/*
 * A POST to the suspension-update endpoint that declares no body of its own.
 */
package novi.bluebrown.library.account.request

import novi.bluebrown.library.NoviRequest

class SuspensionUpdateRequest : NoviRequest() {
    override val path: String = "api/account/suspension-update"
    override val method: Method = Method.POST
}
