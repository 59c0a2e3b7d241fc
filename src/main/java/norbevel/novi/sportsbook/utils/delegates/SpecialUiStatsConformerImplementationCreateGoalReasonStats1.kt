/*
 * Splits a stat group into two rows of three, indices 0–2 and then 3–5, built with the shared
 * implementation's createThreeStatsRow and appended in that order. A triple is drawn only when all
 * three entries are present and non-null. Entries beyond index 5 are never read.
 */
package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsBinderModel
import novi.bluebrown.library.sportsbook.response.specialCompetition.StatGroup

internal class SpecialUiStatsConformerImplementationCreateGoalReasonStats1(
    private val data: StatGroup,
    private val hasAtLeastOneGameOrAppearance: Boolean,
    private val implementation: SpecialUiStatsConformerImplementation,
) : (MutableList<TeamStatisticsBinderModel>) -> Unit {

    override fun invoke(listBinderModels: MutableList<TeamStatisticsBinderModel>) {

        val hasFirstTowRow =
            data.stats?.firstOrNull() != null && data.stats?.getOrNull(1) != null && data.stats?.getOrNull(
                2
            ) != null

        val hasSecondTowRow =
            data.stats?.getOrNull(3) != null && data.stats?.getOrNull(4) != null && data.stats?.getOrNull(
                5
            ) != null

        if (hasFirstTowRow) {
            implementation.createThreeStatsRow(
                data.stats?.firstOrNull(),
                data.stats?.getOrNull(1),
                data.stats?.getOrNull(2),
                false,
                true,
                data.sysname,
                enableDushConvertor = !hasAtLeastOneGameOrAppearance
            ).invoke(listBinderModels)
        }
        // The fifth argument is the negation of hasFirstTowRow, so it is true only when this
        // triple is the first one drawn. Five stats give no second row, while six stats with a
        // null at index 1 give only this row, sent with true.
        if (hasSecondTowRow) {
            implementation.createThreeStatsRow(
                data.stats?.getOrNull(3),
                data.stats?.getOrNull(4),
                data.stats?.getOrNull(5),
                true,
                !hasFirstTowRow,
                data.sysname,
                enableDushConvertor = !hasAtLeastOneGameOrAppearance
            ).invoke(listBinderModels)
        }
    }

}
