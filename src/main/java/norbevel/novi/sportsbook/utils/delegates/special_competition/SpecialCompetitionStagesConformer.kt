/*
 * Declares what a special-competition stages delegate offers: it turns lists of Stage into chip,
 * ranking and stage carousel binder models, and it reacts to chip selection, statistics header
 * clicks, show-more toggles and team form requests.
 */
package norbevel.novi.sportsbook.utils.delegates.special_competition

import norbevel.novi.sportsbook.models.special_competition.ChipsCarouseBinderModel
import norbevel.novi.sportsbook.models.special_competition.StagesRankingList
import norbevel.novi.sportsbook.models.special_competition.stage.StagesCarouselBinderModel
import norbevel.novi.sportsbook.ui.viewmodels.special_competition.TeamFormMatchesOtherRootData
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitionMarketViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.CouponMarketViewModel
import novi.bluebrown.library.sportsbook.response.Stage

interface SpecialCompetitionStagesConformer {
    fun setScrollToStart(scrollToStart: Boolean)
    fun setStageInfo(stagesList: List<Stage>?)
    fun configureChips(stages: List<Stage>?): ChipsCarouseBinderModel
    fun configureRankingList(stages: List<Stage>?): StagesRankingList
    fun chipSelected(selectedChip: CompetitionStage?)
    /**
     * Combines top events, stages and team markets into one carousel model; the return type is
     * nullable, so callers must cope with getting no model.
     */
    fun configureStage(
        topEventsList: List<CouponMarketViewModel>?,
        stagesList: List<Stage>?,
        teamsList: List<CompetitionMarketViewModel>?
    ): StagesCarouselBinderModel?

    fun handleHeaderStatisticsClick()
    /**
     * Returns non-null form data keyed by an integer team id.
     */
    fun getSelectedTeamFormMatchesData(teamId: Int): TeamFormMatchesOtherRootData
    fun handleShowMoreLessClick(showMore: Boolean)
    fun resetStageChipSelection()
}
