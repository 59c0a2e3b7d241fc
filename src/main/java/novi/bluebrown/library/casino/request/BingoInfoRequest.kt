/*
 * Calls the bingo info endpoint and overrides only the path.
 */
package novi.bluebrown.library.casino.request

import novi.bluebrown.library.NoviRequest

class BingoInfoRequest : NoviRequest() {
    override val path: String = "cas/bingo/info"
}
