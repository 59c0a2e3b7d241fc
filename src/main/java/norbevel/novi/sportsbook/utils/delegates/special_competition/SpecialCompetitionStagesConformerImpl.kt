/*
 * Builds the view models for a special-competition screen from the API's Stage list: a carousel of
 * stage chips, a ranking legend and a carousel of stage cards. Instance state holds the current
 * stage, the stage the user chose (as a CompetitionStage), a scroll-to-start flag and per-stage
 * show more/less flags. setStageInfo seeds the choice from the current stage and configureChips
 * marks it. configureStage then resolves selectedStage and hands off to the group, league or
 * knockout builder. chipSelected, handleShowMoreLessClick and resetStageChipSelection change that
 * state between rebuilds, and configureRankingList and getSelectedTeamFormMatchesData read
 * whichever selectedStage was last stored.
 */
package norbevel.novi.sportsbook.utils.delegates.special_competition

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.special_competition.ChipBinderModel
import norbevel.novi.sportsbook.models.special_competition.ChipsCarouseBinderModel
import norbevel.novi.sportsbook.models.special_competition.StagesRanking
import norbevel.novi.sportsbook.models.special_competition.StagesRankingList
import norbevel.novi.sportsbook.models.special_competition.stage.CompetitionStageResultBinderModel
import norbevel.novi.sportsbook.models.special_competition.stage.StageBinderModel
import norbevel.novi.sportsbook.models.special_competition.stage.StageHeaderBinderModel
import norbevel.novi.sportsbook.models.special_competition.stage.StagesCarouselBinderModel
import norbevel.novi.sportsbook.ui.viewmodels.special_competition.TeamFormMatchesOtherRootData
import norbevel.novi.sportsbook.utils.PreLiveEventMappedStringResources

import novi.bluebrown.library.sportsbook.internal.models.EventsMarketOddsModel
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitionMarketViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.CouponMarketViewModel
import novi.bluebrown.library.sportsbook.response.HomeAwayTeam
import novi.bluebrown.library.sportsbook.response.Stage
import novi.bluebrown.library.sportsbook.response.StageItemActual
import novi.bluebrown.library.sportsbook.response.StageItemGroup
import novi.bluebrown.library.sportsbook.response.StageItemLeague
import novi.bluebrown.library.sportsbook.response.StageItemPlaceHolder

class SpecialCompetitionStagesConformerImpl : SpecialCompetitionStagesConformer {

    /**
     * The first stage flagged isCurrentStage in the latest setStageInfo list, or null if none is
     * flagged; configureStage compares the selected stage against it.
     */
    private var currentActiveStage: Stage? = null

    /**
     * The user's chosen stage, which configureStage uses to find selectedStage in each new list;
     * it is null until setStageInfo seeds it, and null again after resetStageChipSelection.
     */
    private var selectedStageSysname: CompetitionStage? = null

    /**
     * Stages mapped by the latest configureChips call, in input order; an entry is null when
     * fromSysname gives no match.
     */
    private var listOfChips: List<CompetitionStage?>? = null

    /**
     * Seeded by setStageInfo, then overwritten on every configureStage call; the builders, the
     * ranking legend and the team-form lookup all read it.
     */
    private var selectedStage: Stage? = null

    /**
     * Copied into every StagesCarouselBinderModel; set to true on a chip change or a show
     * more/less click, and only cleared when setScrollToStart(false) is called.
     */
    private var scrollToStart: Boolean = false

    /**
     * Keyed by stage sysname: true means collapsed to 8 rows with the toggle shown, false means
     * expanded, and no entry means the stage has not been sized yet.
     */
    private var showMoreLessMap: HashMap<String?, Boolean> = hashMapOf()

    /**
     * Created on first use by a header click or a league build; its statistics toggle state
     * persists across rebuilds.
     */
    private val leagueStatisticsConformer: LeagueStatisticsConformer by lazy {
        LeagueStatisticsConformerImpl()
    }

    /**
     * Seeds the selection only when none exists, so a user's chip choice survives data refreshes;
     * after resetStageChipSelection the next call re-seeds it from the current stage, which may be
     * null.
     */
    override fun setStageInfo(stagesList: List<Stage>?) {
        currentActiveStage = stagesList?.find { stage ->
            stage.isCurrentStage == true
        }

        if (selectedStageSysname == null) {
            selectedStage = currentActiveStage
            selectedStageSysname = CompetitionStage.fromSysname(currentActiveStage?.sysname)
        }
    }

    /**
     * Each chip gets its label resource from the stage sysname and is marked selected when it
     * equals selectedStageSysname.
     */
    override fun configureChips(stages: List<Stage>?): ChipsCarouseBinderModel {
        val mappedList = stages?.map {
            CompetitionStage.fromSysname(it.sysname)
        }

        listOfChips = mappedList

        val horizontalList = mappedList?.map { competitionStage ->
            val placeholder = competitionStage?.sysname?.let {
                PreLiveEventMappedStringResources.mapToStringResource(it)
            }
            val isStageSelected = competitionStage == selectedStageSysname
            ChipBinderModel(
                stage = competitionStage,
                stagePlaceHolder = placeholder,
                isSelected = isStageSelected
            )
        }

        // indexOfFirst gives -1 when no chip is selected, and coerceAtLeast turns that into 0; a
        // null list also gives 0. Example: a selected third chip gives 2.
        val selectedPosition = horizontalList?.indexOfFirst {
            it.isSelected == true
        }?.coerceAtLeast(0) ?: 0

        return ChipsCarouseBinderModel(
            chips = horizontalList,
            startPosition = selectedPosition
        )
    }

    /**
     * Reads only the first item of selectedStage, and only when it is a StageItemLeague. Each
     * ranking status id is looked up in stagesRankingMap, and unknown ids fall back to "#FFFFFF"
     * and R.string.empty. A non-league or missing item gives an empty list.
     */
    override fun configureRankingList(stages: List<Stage>?): StagesRankingList {
        val mappedList = selectedStage?.items?.firstOrNull()?.let { stageItem ->
            if (stageItem is StageItemLeague) {
                stageItem.availableRankingStatuses?.map { item ->
                    val pairFromMap = stagesRankingMap[item.id]
                    StagesRanking(
                        color = pairFromMap?.second ?: "#FFFFFF",
                        title = pairFromMap?.first ?: R.string.empty,
                    )
                }
            } else {
                null
            }
        } ?: arrayListOf()

        return StagesRankingList(ArrayList(mappedList))
    }

    /**
     * Resolves selectedStage again from the new list on every call, so chipSelected takes effect
     * only on the next call. Returns null when no stage matches the choice or the stage type has
     * no builder.
     */
    override fun configureStage(
        topEventsList: List<CouponMarketViewModel>?,
        stagesList: List<Stage>?,
        teamsList: List<CompetitionMarketViewModel>?
    ): StagesCarouselBinderModel? {
        selectedStage = stagesList?.find { stage ->
            CompetitionStage.fromSysname(stage.sysname) == selectedStageSysname
        }

        // When nothing matches, selectedStage stays null, so the ranking and team-form lookups
        // return empty data until a later call finds a match.
        selectedStage ?: return null

        // True when the selected stage shares the current stage's sysname; only the group builder
        // uses it.
        val isGroupStageCurrentlyActive = selectedStage?.sysname == currentActiveStage?.sysname

        return when (CompetitionStage.fromSysname(selectedStage?.sysname)) {
            CompetitionStage.EIGHTH_FINALS,
            CompetitionStage.QUARTER_FINALS,
            CompetitionStage.SEMI_FINALS,
            CompetitionStage.THIRD_PLACE_FINAL,
            CompetitionStage.FINAL -> configureKnockoutStage(topEventsList)
            CompetitionStage.GROUP_STAGE -> configureGroupStage(teamsList, isGroupStageCurrentlyActive)
            CompetitionStage.REGULAR_SEASON,
            CompetitionStage.CHAMPIONSHIP_ROUND,
            CompetitionStage.RELEGATION_ROUND,
            CompetitionStage.CONFERENCE_LEAGUE_PLAY_OFF_GROUP,
            CompetitionStage.LEAGUE_STAGE,
            CompetitionStage.APERTURA,
            CompetitionStage.CLAUSURA -> configureLeagueStage(teamsList)
            else -> null
        }
    }

    /**
     * Only a change of chip requests scroll to start, so tapping the selected chip again leaves
     * the flag as it is. The caller must rebuild through configureChips and configureStage for the
     * change to show.
     */
    override fun chipSelected(selectedChip: CompetitionStage?) {
        if (selectedChip != selectedStageSysname) {
            setScrollToStart(true)
        }
        selectedStageSysname = selectedChip
    }

    override fun setScrollToStart(scrollToStart: Boolean) {
        this.scrollToStart = scrollToStart
    }

    override fun handleHeaderStatisticsClick() {
        leagueStatisticsConformer.toggleStatistics()
    }

    /**
     * Stores the flag under the selected stage's sysname, so every card of that stage shares it:
     * true collapses the cards to 8 rows and false shows all rows.
     */
    override fun handleShowMoreLessClick(showMore: Boolean) {
        setScrollToStart(true)
        showMoreLessMap[selectedStage?.sysname] = showMore
    }

    /**
     * Clears the choice so that the next setStageInfo call re-seeds it from the current stage.
     */
    override fun resetStageChipSelection() {
        selectedStageSysname = null
    }

    /**
     * Searches only the teams of the first item of selectedStage, and only when it is a league; a
     * missing team or a non-league stage gives a model with null fields.
     */
    override fun getSelectedTeamFormMatchesData(teamId: Int): TeamFormMatchesOtherRootData {
        val selectedTeamAggregatedPlayoffResult = selectedStage?.items?.firstOrNull()?.let { group ->
            if (group is StageItemLeague) {
                group.teams
            } else {
                null
            }
        }?.find { team ->
            team.teamId == teamId
        }

        return TeamFormMatchesOtherRootData(
            teamFormMatches = selectedTeamAggregatedPlayoffResult?.formMatches,
            teamName = selectedTeamAggregatedPlayoffResult?.caption,
            teamImageId = selectedTeamAggregatedPlayoffResult?.imageId
        )
    }

    /**
     * Builds one card per stage item. Odds come from the team entry whose betContextId equals the
     * group's competitionHistoryBetContextId, then from the bet view whose marketSysname matches
     * the stage's market. An item that is not a StageItemGroup gives a card with only a header and
     * an empty name.
     */
    private fun configureGroupStage(
        teamsList: List<CompetitionMarketViewModel>?,
        isGroupStageCurrentlyActive: Boolean
    ): StagesCarouselBinderModel {
        val stageBinderModelList = selectedStage?.items?.mapIndexed { index, stageItem ->
            val stageGroupItem = stageItem as? StageItemGroup

            val groupStageMatchingTeam = teamsList?.find { betEvent ->
                betEvent.betContextId == stageGroupItem?.competitionHistoryBetContextId
            }

            val eventsOddsModel = groupStageMatchingTeam?.betViews?.find { betView ->
                betView?.marketSysname == selectedStage?.marketSysname
            }

            val stageResultsBinderModel = arrayListOf<Any>()

            stageResultsBinderModel.add(
                StageHeaderBinderModel(
                    isGroupStage = isGroupStageCurrentlyActive,
                    stageNameAndOdds = eventsOddsModel
                )
            )

            // mapIndexed is used only for its side effect of adding rows. The last flag is true
            // only for the first team of the first group, where index and idx are both 0.
            stageGroupItem?.teams?.mapIndexed { idx, team ->
                stageResultsBinderModel.add(
                    CompetitionStageResultBinderModel(
                        isGroupStageCurrentlyActive,
                        team,
                        eventsOddsModel,
                        idx == 0 && index == 0
                    )
                )
            }

            // Group cards use a fixed height of 280f, while knockout cards below use 212f.
            StageBinderModel(
                stageResult = stageResultsBinderModel,
                stageName = stageGroupItem?.caption ?: "",
                maxItemHeight = 280f
            )
        }

        return StagesCarouselBinderModel(
            stages = stageBinderModelList,
            scrollToStart = scrollToStart
        )
    }

    /**
     * Matches odds the same way as the group builder. The header also carries the statistics row,
     * and each team row carries its rank as text plus its statistics values.
     */
    private fun configureLeagueStage(teamsList: List<CompetitionMarketViewModel>?): StagesCarouselBinderModel {
        val stageBinderModelList = selectedStage?.items?.mapIndexed { index, stageItem ->
            val stageLeagueItem = stageItem as? StageItemLeague

            val competitionStageAggregatedPlayoffTeams = teamsList?.find { betEvent ->
                betEvent.betContextId == stageLeagueItem?.competitionHistoryBetContextId
            }

            val eventsOddsModel =
                competitionStageAggregatedPlayoffTeams?.betViews?.find { betView ->
                    betView?.marketSysname == selectedStage?.marketSysname
                }

            val stageResultsBinderModel = arrayListOf<Any>()

            stageResultsBinderModel.add(
                StageHeaderBinderModel(
                    stageNameAndOdds = eventsOddsModel,
                    statisticsOptionRow = leagueStatisticsConformer.getStatisticsHeader()
                )
            )

            // Leagues with more than 8 teams start collapsed to the first 8 rows
            val listSize = if (showMoreLessMap[selectedStage?.sysname] == null) {
                // On the first build of a stage, more than 8 teams stores true so that the toggle
                // appears. With 8 or fewer no entry is stored and take(8) shows every team.
                // Example: 20 teams store true and show 8 rows; a show-more click stores false and
                // shows all 20.
                if (stageLeagueItem?.teams?.size?.let { it > 8 } == true) {
                    showMoreLessMap[selectedStage?.sysname] = true
                }
                8
            } else {
                // true gives 8 rows; false gives the full team count, or 0 when the item has no
                // teams.
                if (showMoreLessMap[selectedStage?.sysname] == true) 8 else stageLeagueItem?.teams?.size ?: 0
            }

            stageLeagueItem?.teams?.take(listSize)?.forEach { team ->
                stageResultsBinderModel.add(
                    CompetitionStageResultBinderModel(
                        ranking = team.totalRanking?.rank?.toString(),
                        team = team,
                        betView = eventsOddsModel,
                        statisticsData = leagueStatisticsConformer.getStatisticsResults(team)
                    )
                )
            }

            // isMoreOrLessVisible is null for stages that were never sized as over 8 teams.
            StageBinderModel(
                stageResult = stageResultsBinderModel,
                maxItemHeight = null,
                isMoreOrLessVisible = showMoreLessMap[selectedStage?.sysname]
            )
        }

        return StagesCarouselBinderModel(
            stages = stageBinderModelList,
            scrollToStart = scrollToStart
        )
    }

    /**
     * Branches on each item's discriminator string. For real matches, odds come only from the
     * first bet view of the first top event. The stage name is the market caption whose
     * betTypeSysname equals the stage's marketSysname, and the team rows use the market of the
     * item whose eventBetContextId equals the match's eventHistoryBetContextId.
     */
    private fun configureKnockoutStage(
        topEventsList: List<CouponMarketViewModel>?
    ): StagesCarouselBinderModel {
        val stageBinderModelList = selectedStage?.items?.map { stageItem ->
            when (stageItem.discriminator) {
                KnockoutStageType.MATCH_ACTUAL.type -> {
                    val knockoutMatch = stageItem as? StageItemActual

                    val knockoutStageMatchingTeam = knockoutMatch?.eventHistoryBetContextId

                    val groupStageMatchingTeams = topEventsList?.firstOrNull()?.betViews?.firstOrNull()

                    val aggregatedGroupTeamsMergedData = groupStageMatchingTeams?.let {
                        val sysname = selectedStage?.marketSysname
                        it.marketCaptions?.find { it.betTypeSysname == sysname }?.marketCaption
                    }

                    val matchingTeamItem = groupStageMatchingTeams?.items?.find { matchingTeam ->
                        matchingTeam.eventBetContextId == knockoutStageMatchingTeam
                    }

                    val matchingBetViewData = matchingTeamItem?.markets?.find { matchingMarket ->
                        matchingMarket.betTypeSysname == selectedStage?.marketSysname
                    }

                    val stageResultsBinderModel = arrayListOf<Any>()

                    stageResultsBinderModel.add(
                        StageHeaderBinderModel(
                            stageNameAndOdds = knockoutMatch,
                            stageName = aggregatedGroupTeamsMergedData
                        )
                    )

                    // The returned function appends the home and away rows to the list after the
                    // header and runs right away.
                    getHomeAwayTeams(knockoutMatch, matchingBetViewData).invoke(stageResultsBinderModel)

                    // Odds are visible only when the match has no result and has an event id;
                    // isLive comes from the matched bet item and stays null when none matched.
                    StageBinderModel(
                        stageResult = stageResultsBinderModel,
                        stagePlaceHolder = knockoutMatch?.matchUpSysname?.let {
                            PreLiveEventMappedStringResources.mapToStringResource(it)
                        } ?: R.string.empty,
                        eventId = knockoutMatch?.eventHistoryBetContextId,
                        isLive = matchingTeamItem?.isLive,
                        maxItemHeight = 212f,
                        isOddsVisible = knockoutMatch?.result == null && knockoutMatch?.eventHistoryBetContextId != null
                    )
                }
                // A placeholder match gets a header plus the home and away placeholder rows.
                KnockoutStageType.MATCH_PLACEHOLDER.type -> {
                    val knockoutPlaceholderMatch = stageItem as? StageItemPlaceHolder

                    val stageResultsBinderModel = arrayListOf<Any>()
                    stageResultsBinderModel.add(
                        StageHeaderBinderModel(
                            stageNameAndOdds = knockoutPlaceholderMatch
                        )
                    )
                    getHomeAwayTeamsKnockoutsPlaceHolders(knockoutPlaceholderMatch).invoke(stageResultsBinderModel)

                    StageBinderModel(
                        stageResult = stageResultsBinderModel,
                        stagePlaceHolder = knockoutPlaceholderMatch?.matchUpSysname?.let {
                            PreLiveEventMappedStringResources.mapToStringResource(it)
                        } ?: R.string.empty,
                        maxItemHeight = 212f,
                    )
                }
                else -> {
                    // An unknown discriminator still gives a card with null results, so the
                    // carousel keeps one card per stage item.
                    StageBinderModel(
                        stageResult = null,
                        maxItemHeight = 212f
                    )
                }
            }
        }

        return StagesCarouselBinderModel(
            stages = stageBinderModelList,
            scrollToStart = scrollToStart
        )
    }

    /**
     * Returns the row-appending function from homeAwayTeamsUpdater, which takes the bet view first
     * and the match second.
     */
    private fun getHomeAwayTeams(stageItem: StageItemActual?, matchingBetView: EventsMarketOddsModel?): (stagesList: MutableList<Any>) -> Unit {
        return homeAwayTeamsUpdater(matchingBetView, stageItem)
    }

    /**
     * Appends the home team's placeholder rows before the away team's, so the home team comes
     * first in the card.
     */
    private fun getHomeAwayTeamsKnockoutsPlaceHolders(groupStageItem: StageItemPlaceHolder?): (stagesList: MutableList<Any>) -> Unit {
        return { stagesList ->
            val homeTeamFun = getSingleTeamKnockoutsPlaceHolder(groupStageItem?.homeTeam)
            homeTeamFun(stagesList)
            val awayTeamFun = getSingleTeamKnockoutsPlaceHolder(groupStageItem?.awayTeam)
            awayTeamFun(stagesList)
        }
    }

    private fun getSingleTeamKnockoutsPlaceHolder(homeAwayTeam: HomeAwayTeam?): (stagesList: MutableList<Any>) -> Unit {
        return singleTeamKnockoutsPlaceHolderUpdater(homeAwayTeam)
    }

    companion object {
        /**
         * Maps ranking status ids to a pair of label resource and hex colour for
         * configureRankingList; any id not listed falls back to the defaults there.
         */
        val stagesRankingMap = hashMapOf(
            "1xtb8nd9ebckvtwamzgpjoq6l" to Pair(R.string.ranking_play_of, "#8198FE"),
            "399v1vcmfxbbgqb66ol6j69uy" to Pair(R.string.ranking_eighth_finals, "#0230F6"),
            "1xsyqokuvcgxzkrp50fdv6efh" to Pair(R.string.ranking_uefa_cl, "#0230F6"),
            "1xt2mn30d08xoq74o01x3o77x" to Pair(R.string.ranking_uefa_europa, "#FF6900"),
            "1xsy07o6mnddbc0p9a02jhojx" to Pair(R.string.ranking_relegation, "#EE2547"),
            "64dc9j63xdkc1b7g8t2k2vd3o" to Pair(R.string.ranking_championship, "#00BE14"),
            "1xt62rof1bcofimf9bzecf9fx" to Pair(R.string.ranking_championship_round, "#2AC940"),
            "1xt5v2ieuq0xc6u8phibjjlal" to Pair(R.string.ranking_relegation_round, "#F8A0AF"),
            "cyuon68dpk2hogjl7yr2h3o5w" to Pair(R.string.ranking_uefa_conference_play_of, "#33FF48"),
            "1xtgw1zp7khg9kopb58mmaqa5" to Pair(R.string.ranking_uefa_europa_q, "#FFB480"),
            "1xsyan79mcovxauuj4ge3iwst" to Pair(R.string.ranking_relegation_playoff, "#F8A0AF"),
            "1xs4pt1q7317qb9ls31jycknh" to Pair(R.string.ranking_promotion, "#0230F6"),
            "1xsyirqbq5fo9pjcr3m10c0i5" to Pair(R.string.ranking_promotion_play_off, "#FF6900"),
            "1xszlmd88s8yrwv78fvvs087h" to Pair(R.string.ranking_final_series, "#FFFFFF"),
            "1xt2ewuljlwn09ppaz94wiphp" to Pair(R.string.ranking_final_series_playoff, "#FFFFFF"),
            "1xsyyi0hl5uvffcuxk7a95cwd" to Pair(R.string.ranking_uefa_cl_q, "#8198FE"),
            "1xt01bkzgznmchzglq5fmjr0t" to Pair(R.string.ranking_copa_libertadores, "#0230F6"),
            "1xt090bmlnryekoqtwhtvbhql" to Pair(R.string.ranking_sudamericana, "#FF6900"),
            "1xt0goul7daky0ukw8rvu19ql" to Pair(R.string.ranking_conmebol_libertadores, "#8198FE")
        )
    }
}
