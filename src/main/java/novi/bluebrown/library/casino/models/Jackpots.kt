/*
 * Lists jackpot categories, each given as a sysname and a caption.
 */
package novi.bluebrown.library.casino.models

/**
 * The casino's jackpot categories.
 */
data class Jackpots(val jackpots: List<JackpotCategory>? = null) {
    data class JackpotCategory(val sysname: String? = null, val caption: String? = null)
}
