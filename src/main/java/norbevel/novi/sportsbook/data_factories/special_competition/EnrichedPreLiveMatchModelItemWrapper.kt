package norbevel.novi.sportsbook.data_factories.special_competition

import norbevel.novi.sportsbook.models.local.prelive.PreLiveMatchModelItem

/** A match of the enriched coupon with the layout of its card and its league's image and name. */
data class EnrichedPreLiveMatchModelItemWrapper(
    val newsEntity: PreLiveMatchModelItem,
    val maxWidth: Float?,
    val startTransitionRatio: Float?,
    val alignItems: Float?,
    val spaceBetweenItems: Float,
    val leagueImageId: Int?,
    val competitionName: String?
)

/** The row an empty list shows in its place. */
object NoDataPlaceHolder
