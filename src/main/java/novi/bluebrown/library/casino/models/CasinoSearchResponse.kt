/*
 * Wraps the list of games found by a search; the list itself may be null.
 */
package novi.bluebrown.library.casino.models

import androidx.annotation.Keep

@Keep

data class CasinoSearchResponse(
    val games : List<CasinoSearchModel>?
)
