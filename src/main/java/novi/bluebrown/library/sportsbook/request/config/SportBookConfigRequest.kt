package novi.bluebrown.library.sportsbook.request.config

import novi.bluebrown.library.NoviRequest

/**
 * The sportsbook configuration. No line of the app names this path; it follows the spt prefix of
 * the other sportsbook requests.
 */
class SportBookConfigRequest : NoviRequest() {
    override val path: String = "spt/config"
}
