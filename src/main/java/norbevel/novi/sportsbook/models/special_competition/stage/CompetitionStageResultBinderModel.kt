/*
 * Builds the display model for one team's row in a special competition's stage results. There are
 * four constructors: knockout results with odds, group stage, league stage, and a knockout team
 * without odds. Each constructor first picks a StageResultItemConformer for the row's styling and
 * rank colour. It then fills the flag URL, caption, points or ranking text, odd model and team id.
 * Missing team data falls back to image id 0 and empty strings.
 */
package norbevel.novi.sportsbook.models.special_competition.stage

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.ui.views.OddViewModel
import norbevel.novi.sportsbook.ui.views.PreliveOddViewModelSpecialCompetitionGames
import norbevel.novi.sportsbook.utils.delegates.special_competition.GroupStageCompletedConformerImpl
import norbevel.novi.sportsbook.utils.delegates.special_competition.GroupStagePlayingNowConformerImpl
import norbevel.novi.sportsbook.utils.delegates.special_competition.KnockoutCompletedConformerImpl
import norbevel.novi.sportsbook.utils.delegates.special_competition.KnockoutPlayingNowConformerImpl
import norbevel.novi.sportsbook.utils.delegates.special_competition.LeagueStageConformerImpl
import norbevel.novi.sportsbook.utils.delegates.special_competition.SpecialCompetitionStagesConformerImpl
import norbevel.novi.sportsbook.utils.delegates.special_competition.isQualified
import norbevel.novi.sportsbook.utils.delegates.special_competition.StageResultItemConformer
import norbevel.novi.sportsbook.utils.delegates.special_competition.StatisticsResultsWrapper
import norbevel.novi.sportsbook.utils.extensions.roundAndRemoveExtra0
import novi.bluebrown.library.sportsbook.SportsUtils
import novi.bluebrown.library.sportsbook.internal.models.BetItem
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitionBetViewModel
import novi.bluebrown.library.sportsbook.response.CompetitionTeam
import novi.bluebrown.library.sportsbook.response.CompetitionTeamActual

/**
 * Every property defaults so that each secondary constructor can call this() first and then assign
 * only the fields its row type uses.
 */
data class CompetitionStageResultBinderModel(
        var stageResultConformer: StageResultItemConformer? = null, // row styling, including the color
        var stageResultFlag: String? = null, // the image URL of the team
        var stageResultCompetitor: String? = null, // name of the competitor
        var stageResultRanking: String? = null, // the ranking for this stage
        var stageResultPoints: String? = null,  // the points or goals for this stage
        var betItemModel: OddViewModel? = null, // the odd shown for the team
        var teamId: Int? = null, // the id of the team
        var showHint: Boolean = false // the optional hint included in group stage model
) {
    /**
     * Knockout row: a null stageItemResult selects the playing-now styling with qualification
     * still unknown. Any value is passed with isHomeTeam to isQualified to mark the finished row.
     */
    constructor(stageItemResult:Int?, betItem: BetItem?, team: CompetitionTeamActual?, isHomeTeam: Boolean): this() {
        stageResultConformer =
                if (stageItemResult == null) {
                    KnockoutPlayingNowConformerImpl(thirdItemVisibility = true, isQualified = null, rankStatusColor = "#00FFFFFF")
                } else {
                    KnockoutCompletedConformerImpl(isQualified = isQualified(stageItemResult, isHomeTeam), rankStatusColor = "#00FFFFFF")
                }
        stageResultFlag = SportsUtils.getImageUrl(team?.imageId ?: 0)
        stageResultCompetitor = team?.caption ?: ""
        // Uses the first stat whose sysname is GOALS, formatted by roundAndRemoveExtra0. The value
        // is an empty string if the team, its stats or that stat is missing.
        stageResultPoints = team?.stats?.firstOrNull { it.sysname == "GOALS" }?.value?.let { it.roundAndRemoveExtra0() } ?: ""
        // betItem is passed through unchanged, so a null BetItem here reaches the odd model as
        // null.
        betItemModel = PreliveOddViewModelSpecialCompetitionGames(betItem)
        teamId = team?.teamId
    }

    /**
     * Group stage row. A null currentStageActive is treated like false because it is compared with
     * == true.
     */
    constructor(currentStageActive: Boolean?, team: CompetitionTeam, betView: CompetitionBetViewModel?, showHint : Boolean): this() {
        // unknown rank statuses fall back to an empty title and white color
        val ranking = SpecialCompetitionStagesConformerImpl.stagesRankingMap[team.totalRanking?.rankStatus?.id]
                ?: Pair(R.string.empty, "#FFFFFF")

        stageResultConformer =
                if (currentStageActive == true) {
                    // The odd column is shown only while the stage is active and a bet view
                    // exists.
                    GroupStagePlayingNowConformerImpl(thirdItemVisibility = betView != null, rankStatusColor = ranking.second)
                } else {
                    GroupStageCompletedConformerImpl(rankStatusColor = ranking.second)
                }
        stageResultFlag = SportsUtils.getImageUrl(team.imageId ?: 0)
        stageResultCompetitor = team.caption ?: ""
        // Group rows show the POINTS stat rather than GOALS. They use the same first-match and
        // empty-string fallback.
        stageResultPoints = team.stats?.firstOrNull { it.sysname == "POINTS" }?.value?.let { it.roundAndRemoveExtra0() } ?: ""

        // Matches the team's bet by betCode. When the stage is not active, a copy with isAvailable
        // set to false is used instead. If there is no bet view or no match, a placeholder
        // unavailable BetItem is used, so the odd model is never built from null.
        val betItem = betView?.betItems?.firstOrNull { it.code == team.betCode }
                ?.let { it.copy(isAvailable = if (currentStageActive == true) it.isAvailable else false) }
                ?: BetItem(caption = null, description = null, isAvailable = false)

        betItemModel = PreliveOddViewModelSpecialCompetitionGames(betItem)
        teamId = team.teamId
        this.showHint = showHint
    }

    constructor(ranking: String?, team: CompetitionTeam, betView: CompetitionBetViewModel?, statisticsData: StatisticsResultsWrapper?): this() {
        // unknown rank statuses fall back to an empty title and white color
        val rankingStage = SpecialCompetitionStagesConformerImpl.stagesRankingMap[team.totalRanking?.rankStatus?.id]
                ?: Pair(R.string.empty, "#FFFFFF")
        // The league conformer also carries statisticsData. The odd column is visible whenever a
        // bet view exists, whatever the stage state.
        stageResultConformer = LeagueStageConformerImpl(thirdItemVisibility = betView != null, statisticsData = statisticsData, rankStatusColor = rankingStage.second)
        stageResultFlag = SportsUtils.getImageUrl(team.imageId ?: 0)
        stageResultCompetitor = team.caption ?: ""

        // Unlike the group stage constructor, a matched bet keeps its own isAvailable value.
        val betItem = betView?.betItems?.firstOrNull { it.code == team.betCode }
                ?: BetItem(caption = null, description = null, isAvailable = false)
        betItemModel = PreliveOddViewModelSpecialCompetitionGames(betItem)
        teamId = team.teamId
        // League rows fill stageResultRanking from the given ranking instead of points, and an
        // absent ranking becomes an empty string.
        stageResultRanking = ranking ?: ""
    }

    /**
     * Knockout row without odds: the odd column is hidden and betItemModel stays null. Points are
     * set to an empty string.
     */
    constructor(team: CompetitionTeamActual?): this() {
        stageResultConformer = KnockoutPlayingNowConformerImpl(thirdItemVisibility = false,
                isQualified = null,
                rankStatusColor = "#00FFFFFF")
        stageResultFlag = SportsUtils.getImageUrl(team?.imageId ?: 0)
        stageResultCompetitor = team?.caption ?: ""
        stageResultPoints = ""
        teamId = team?.teamId
    }
}
