/*
 * Describes a POST that accepts a welcome bonus, with the scheme id as the last path segment;
 * method is fixed.
 */
package novi.bluebrown.library.account.request.register

import novi.bluebrown.library.NoviRequest

class PostWelcomeBonusRequest(bonusSchemeId: String) : NoviRequest() {
    override var path = "mrk/api/offers/welcomebonus/createAccept/$bonusSchemeId"
    override var method: Method
        get() = Method.POST
        set(value) {}
}
