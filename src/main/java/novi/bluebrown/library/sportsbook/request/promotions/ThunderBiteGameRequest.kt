package novi.bluebrown.library.sportsbook.request.promotions

import novi.bluebrown.library.NoviRequest

/**
 * The ThunderBite game behind a web page action. No line of the app names this path; it follows
 * the mrk/api/promotions prefix of the poker promotion request.
 */
class ThunderBiteGameRequest(route: String, webViewActionName: String) : NoviRequest() {
    override val path: String = "mrk/api/promotions/thunderbite/$route"
    override val queryParameter: Map<String, String> = mapOf("action" to webViewActionName)
}
