package novi.bluebrown.library.account.request.session

import novi.bluebrown.library.NoviRequest

/**
 * The current session; locked keeps the server from replacing it while a login is pending.
 */
class SessionRequest(lang: String?, locked: Boolean) : NoviRequest() {
    override val path: String = "api/account/session"
    override val queryParameter: Map<String, String> =
        listOfNotNull(lang?.let { "lang" to it }, "locked" to locked.toString()).toMap()
}
