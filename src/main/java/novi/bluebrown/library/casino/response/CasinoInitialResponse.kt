package novi.bluebrown.library.casino.response

import novi.bluebrown.library.casino.models.LayoutCategory

/**
 * The casino lobby's sections, shown as its filters.
 */
data class CasinoInitialResponse(val sections: List<LayoutCategory>? = null)
