/*
 * Fetches a ThunderBite promotion game. initRequest builds the request from the route and web view
 * action name, and the parent deserializes the reply into PromotionThunderBite.
 */
package novi.bluebrown.library.sportsbook

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.sportsbook.internal.models.PromotionThunderBite
import novi.bluebrown.library.sportsbook.request.promotions.ThunderBiteGameRequest

/**
 * Fetches the ThunderBite game a web page asks for.
 */
class ThunderBiteGameController : ResultController<PromotionThunderBite>(
    { reply, request -> deserialize<PromotionThunderBite>(reply, request) }
) {

    fun initRequest(route: String, webViewActionName: String) {
        request = ThunderBiteGameRequest(route, webViewActionName)
    }
}
