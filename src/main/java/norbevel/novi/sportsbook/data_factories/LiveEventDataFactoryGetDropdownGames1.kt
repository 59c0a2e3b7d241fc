/*
 * Builds the dropdown rows for live in-play games. It flattens the markets into their bet views
 * and uses DropdownGamesStep2 with the filter to get each bet view's competitions. For each
 * competition that has events, it emits a league header and then the event rows that
 * DropdownGamesEvents1 maps. Instances are used directly as a function from a market list to rows.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.ui.adapters.binders.liveEventBinders.LiveEventDropdownLeagueModel
import norbevel.novi.sportsbook.utils.extensions.getLeagueName
import novi.bluebrown.library.sportsbook.SportsUtils
import novi.bluebrown.library.sportsbook.internal.models.events.LiveEventsInPlayBetViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.LiveEventsInPlayCompetitionModel
import novi.bluebrown.library.sportsbook.internal.models.events.LiveEventsInPlayEventModel
import novi.bluebrown.library.sportsbook.internal.models.events.LiveEventsInPlayMarketViewModel

/**
 * filterCondition is handed to the competition step, and factory and selectedCondition are handed
 * to the per-event mapper.
 */
internal class LiveEventDataFactoryGetDropdownGames1(
    private val filterCondition: (LiveEventsInPlayBetViewModel) -> Boolean,
    private val factory: LiveEventDataFactory,
    private val selectedCondition: (LiveEventsInPlayEventModel) -> Boolean
) : (List<LiveEventsInPlayMarketViewModel>) -> List<Any> {
    override fun invoke(array: List<LiveEventsInPlayMarketViewModel>): List<Any> {
        val response = mutableListOf<Any>()
        val function = filterCondition
        // The step may return null for a bet view, and that null is treated as an empty list.
        val step = DropdownGamesStep2(
            filterCondition = { it1 ->
                function(it1)
            })
        // bet views without competitions are skipped
        array.flatMap { it.betViews }.flatMap { step(it) ?: listOf() }
            .forEach { item1: LiveEventsInPlayCompetitionModel? ->
                item1?.events?.let { events ->
                    val sublist = events.mapNotNull(
                        DropdownGamesEvents1(factory, selectedCondition))
                    // The league header is added whenever events is non-null, even if every event
                    // maps to null, so a league can appear with no rows under it.
                    response.add(
                        LiveEventDropdownLeagueModel(
                            item1.getLeagueName(),
                            SportsUtils.getImageUrl(item1.regionImageId)))
                    response.addAll(sublist)
                }
            }
        return response
    }
}
