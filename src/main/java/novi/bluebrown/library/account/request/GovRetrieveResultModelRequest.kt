/*
 * Builds a GET request whose path carries state and code as query text.
 */
package novi.bluebrown.library.account.request

import novi.bluebrown.library.NoviRequest

class GovRetrieveResultModelRequest(private val state: String?, private val code: String?) : NoviRequest() {

    /**
     * String templates insert the values without encoding, so a null argument becomes the literal
     * text "null" in the path.
     */
    override var path: String = "account-api/govgr-callback?state=$state&code=$code"

    override var method: Method
        get() = Method.GET
        set(value) {}
}
