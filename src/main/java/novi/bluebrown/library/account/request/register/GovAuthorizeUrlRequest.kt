/*
 * Describes a GET to the govgr authorize URL endpoint; assignments to its method are ignored.
 */
package novi.bluebrown.library.account.request.register

import novi.bluebrown.library.NoviRequest

class GovAuthorizeUrlRequest : NoviRequest() {
    override var path = "account-api/get-govgr-authorize-url"
    override var method: Method
        get() = Method.GET
        set(value) {}
}
