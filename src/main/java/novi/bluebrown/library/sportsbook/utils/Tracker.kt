package novi.bluebrown.library.sportsbook.utils

import novi.bluebrown.library.NoviLibrary

/**
 * Reports which server a logged-in user's session is held on.
 */
object Tracker {

    fun sendServerIPForUser(hasLoggedIn: Boolean, serverIP: String, userID: String, appID: String) {
        NoviLibrary.logger?.simpleLog("ServerIP", "loggedIn=$hasLoggedIn server=$serverIP user=$userID app=$appID")
    }
}
