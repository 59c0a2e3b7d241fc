package norbevel.novi.sportsbook.models

import androidx.annotation.DrawableRes
import norbevel.novi.sportsbook.ui.viewmodels.MarketFilterViewModel

/**
 * The filter header of the live-event page: the market filter chips, the expand/collapse icon of
 * the markets and the Bet Builder switch (its visibility and mode).
 */
data class EventFiltersTabViewModel(
    val filters: List<MarketFilterViewModel>,
    @DrawableRes val expandCollapseIcon: Int,
    val betBuilderVisibility: Int? = null,
    val betBuilderModel: BetBuilderModel? = null
) {
    data class BetBuilderModel(val mode: BetBuilderModeState?)
}
