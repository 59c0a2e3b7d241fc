package norbevel.novi.sportsbook.utils.delegates.special_competition

import norbevel.novi.sportsbook.models.special_competition.stage.CompetitionStageResultBinderModel
import novi.bluebrown.library.sportsbook.internal.models.EventsMarketOddsModel
import novi.bluebrown.library.sportsbook.response.HomeAwayTeam
import novi.bluebrown.library.sportsbook.response.StageItemActual

/**
 * Adds the home row, then the away row, of a knockout match; the market's first and second bet
 * items are the home and away odds.
 */
fun homeAwayTeamsUpdater(matchingBetView: EventsMarketOddsModel?, stageItem: StageItemActual?): (MutableList<Any>) -> Unit = { rows ->
    rows.add(CompetitionStageResultBinderModel(stageItem?.result, matchingBetView?.betItems?.getOrNull(0), stageItem?.homeTeam?.team, true))
    rows.add(CompetitionStageResultBinderModel(stageItem?.result, matchingBetView?.betItems?.getOrNull(1), stageItem?.awayTeam?.team, false))
}

/**
 * Adds the row of one side of a match whose teams are not decided yet.
 */
fun singleTeamKnockoutsPlaceHolderUpdater(homeAwayTeam: HomeAwayTeam?): (MutableList<Any>) -> Unit = { rows ->
    rows.add(CompetitionStageResultBinderModel(homeAwayTeam?.team))
}
