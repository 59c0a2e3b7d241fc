/*
 * Calls the tournaments endpoint and overrides only the path.
 */
package novi.bluebrown.library.casino.request

import novi.bluebrown.library.NoviRequest

class CasinoTournamentsRequest : NoviRequest() {
    override val path: String = "cas/tournaments"
}
