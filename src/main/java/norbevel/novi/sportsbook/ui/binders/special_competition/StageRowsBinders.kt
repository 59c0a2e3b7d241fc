/*
 * Turns special competition stage models into CouponLine lists, which go to CouponLinesBinder with
 * a horizontal orientation for the chips and a vertical one for the tables. A chip takes its text
 * from its placeholder string resource, else from its stage's sysname. It is passed as selected
 * only when isSelected is true, and it gets a click only when it has a stage. The table flattens
 * the results of every stage. A result row joins its ranking, competitor, points and, while its
 * statistics data is visible, the statistics values. Empty parts are dropped and the rest are
 * joined with two spaces, so "1", "Team" and "" give "1  Team". Rows of any other type are
 * dropped.
 */
package norbevel.novi.sportsbook.ui.binders.special_competition

import android.widget.LinearLayout
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.special_competition.ChipsCarouseBinderModel
import norbevel.novi.sportsbook.models.special_competition.stage.CompetitionStageResultBinderModel
import norbevel.novi.sportsbook.models.special_competition.stage.StageHeaderBinderModel
import norbevel.novi.sportsbook.models.special_competition.stage.StagesCarouselBinderModel
import norbevel.novi.sportsbook.ui.binders.coupon.CouponLine
import norbevel.novi.sportsbook.ui.binders.coupon.CouponLinesBinder
import norbevel.novi.sportsbook.utils.delegates.special_competition.CompetitionStage
import norbevel.novi.sportsbook.utils.delegates.special_competition.StatisticsResultsWrapper

/** A special competition's stage chips, side by side; a tap selects that stage. */
class StageChipsBinder(chipSelected: (CompetitionStage) -> Unit) :
    CouponLinesBinder<ChipsCarouseBinderModel>(ChipsCarouseBinderModel::class.java, LinearLayout.HORIZONTAL, { model, view ->
        model.chips.orEmpty().map { chip ->
            CouponLine(
                chip.stagePlaceHolder?.let { view.context.getString(it) } ?: chip.stage?.sysname,
                chip.isSelected == true,
                chip.stage?.let { stage -> { chipSelected(stage) } }
            )
        }
    })

/**
 * The selected stage's tables: a header's statistics toggle, then each team's ranking, name and,
 * while the statistics show, its statistics.
 */
class StagesTableBinder(toggleStatistics: () -> Unit) :
    CouponLinesBinder<StagesCarouselBinderModel>(StagesCarouselBinderModel::class.java, LinearLayout.VERTICAL, { model, view ->
        model.stages.orEmpty().flatMap { it.stageResult.orEmpty() }.mapNotNull { row ->
            when (row) {
                is StageHeaderBinderModel -> (row.statisticsOptionRow as? StatisticsResultsWrapper)?.let {
                    // A header yields a line only when its option row is a
                    // StatisticsResultsWrapper; otherwise mapNotNull drops it.
                    CouponLine(view.context.getString(R.string.stage_statistics), it.isStatisticsVisible, toggleStatistics)
                }
                is CompetitionStageResultBinderModel -> CouponLine(
                    listOfNotNull(row.stageResultRanking, row.stageResultCompetitor, row.stageResultPoints)
                        .plus(row.stageResultConformer?.statisticsData?.takeIf { it.isStatisticsVisible }?.values.orEmpty())
                        .filter { it.isNotEmpty() }.joinToString("  ")
                )
                else -> null
            }
        }
    })
