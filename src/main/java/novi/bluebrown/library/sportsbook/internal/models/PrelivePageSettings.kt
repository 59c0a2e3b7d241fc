package novi.bluebrown.library.sportsbook.internal.models

/**
 * The market-view group ids of the pre-live home page's blocks.
 */
data class PrelivePageSettings(
    val headlinesGroupId: Int? = null,
    val matchZeroOddsKeyGroupId: Int? = null,
    val topBetsGroupIds: List<Int> = listOf(),
    val homeLiveInPlayGroupId: Int? = null
)
