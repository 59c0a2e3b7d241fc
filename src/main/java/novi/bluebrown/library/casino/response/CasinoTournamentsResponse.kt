/*
 * Decodes the tournaments list with kotlinx.serialization.
 */
package novi.bluebrown.library.casino.response

import kotlinx.serialization.Serializable

@Serializable
data class CasinoTournamentsResponse(val tournaments: List<Tournament>? = null) {
    @Serializable
    data class Tournament(val id: String? = null, val name: String? = null, val prize: String? = null, val endDate: String? = null)
}
