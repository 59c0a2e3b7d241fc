package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.data_factories.OddRepresentationFactory
import norbevel.novi.sportsbook.ui.views.OddViewModel
import norbevel.novi.sportsbook.ui.views.PreliveOddViewModel
import norbevel.novi.sportsbook.ui.views.PreliveOddViewModelSpecialCompetitionGames
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitionMarketViewModel

/** Turns a coupon's competition into its odd rows. */
class CompetitionsConformerImpl {

    /**
     * The odds of each market of [competition], less the markets collapsed under its market view
     * in [collapsedItems]; a special league's odds use its own odd model.
     */
    fun competitionsConvert(
        competition: CompetitionMarketViewModel,
        collapsedItems: MutableMap<Int?, MutableSet<Int?>>,
        isSpecialLeague: Boolean,
        oddRepresentationFactory: OddRepresentationFactory
    ): Collection<Any> {
        val collapsed = collapsedItems[competition.marketViewId].orEmpty()
        return competition.betViews.orEmpty().filterNotNull()
            .filter { it.marketId !in collapsed }
            .flatMap { it.betItems.orEmpty() }
            .map<_, OddViewModel> { if (isSpecialLeague) PreliveOddViewModelSpecialCompetitionGames(it) else PreliveOddViewModel(it) }
    }
}
