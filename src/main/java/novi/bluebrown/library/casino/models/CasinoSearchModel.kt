/*
 * Immutable summary of one game as listed in CasinoSearchResponse; every field is nullable.
 */
package novi.bluebrown.library.casino.models

import androidx.annotation.Keep

@Keep

data class CasinoSearchModel(
    val caption: String?,
    val bannerUrl : String?,
    val sysname: String?,
    val isExclusive:Boolean?,
    val providerCaption: String?,
    val demoPlayAllowed: Boolean?
)
