package novi.bluebrown.library.casino.response

import novi.bluebrown.library.casino.models.LayoutCategory

/**
 * The casino lobby's category rows with their games.
 */
data class CasinoLayoutGamesResponse(val layouts: List<LayoutCategory>? = null)
