/*
 * Builds one three-stat row from indices 0–2 with createThreeStatsRow and appends it to the
 * caller's list. If any of those entries is missing or null, nothing is added.
 */
package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsBinderModel
import novi.bluebrown.library.sportsbook.response.specialCompetition.StatGroup

internal class SpecialUiStatsConformerImplementationCreateOptaStats1(
    private val data: StatGroup,
    private val hasAtLeastOneGameOrAppearance: Boolean,
    private val implementation: SpecialUiStatsConformerImplementation,
) : (MutableList<TeamStatisticsBinderModel>) -> Unit {

    override fun invoke(listBinderModels: MutableList<TeamStatisticsBinderModel>) {

        if (data.stats?.firstOrNull() != null
            && data.stats?.getOrNull(1) != null
            && data.stats?.getOrNull(2) != null
        ) {
            // This call passes eight arguments in order, with an extra true before the negated
            // appearance flag; later stats are ignored.
            implementation.createThreeStatsRow(
                data.stats?.firstOrNull(),
                data.stats?.getOrNull(1),
                data.stats?.getOrNull(2),
                true,
                false,
                data.sysname,
                true,
                !hasAtLeastOneGameOrAppearance
            ).invoke(listBinderModels)
        }
    }

}
