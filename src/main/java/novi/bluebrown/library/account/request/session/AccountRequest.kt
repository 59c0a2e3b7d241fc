package novi.bluebrown.library.account.request.session

import novi.bluebrown.library.NoviRequest

/**
 * A body-less call on the account API.
 */
class AccountRequest(
    override val path: String,
    override val method: Method = Method.GET,
    override val queryParameter: Map<String, String>? = null
) : NoviRequest()
