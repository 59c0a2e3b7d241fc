/*
 * Chooses a row layout for a stat group from its size alone. Three stats form one triple row, four
 * form two pair rows, and five form a triple followed by a pair. Each row is built through the
 * shared implementation and appended in order. Any other size, or a null list, adds nothing.
 */
package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsBinderModel
import novi.bluebrown.library.sportsbook.response.specialCompetition.StatGroup

internal class SpecialUiStatsConformerImplementationCreateDefStats1
    (
    private val data: StatGroup,
    private val implementation: SpecialUiStatsConformerImplementation,
    private val hasAtLeastOneGameOrAppearance: Boolean,
) : (MutableList<TeamStatisticsBinderModel>) -> Unit {

    override fun invoke(listBinderModels: MutableList<TeamStatisticsBinderModel>) {

        // Only the size is checked, so single entries may still be null here and are passed on as
        // they are.
        if (data.stats != null && data.stats?.size == 3) {
            implementation.createThreeStatsRow(
                data.stats?.firstOrNull(),
                data.stats?.getOrNull(1),
                data.stats?.getOrNull(2),
                false,
                true,
                data.sysname,
                enableDushConvertor = !hasAtLeastOneGameOrAppearance
            ).invoke(listBinderModels)

        } else if (data.stats != null && data.stats?.size == 4) {
            implementation
                .createTwoStats(
                    data.stats?.firstOrNull(),
                    data.stats?.getOrNull(1),
                    false,
                    true,
                    data.sysname,
                    !hasAtLeastOneGameOrAppearance
                ).invoke(listBinderModels)

            // This follow-up pair passes true and then false in its two boolean positions, the
            // same pattern as the trailing pair for size five.
            implementation
                .createTwoStats(
                    data.stats?.getOrNull(2),
                    data.stats?.getOrNull(3),
                    true,
                    false,
                    data.sysname,
                    !hasAtLeastOneGameOrAppearance
                ).invoke(listBinderModels)

        } else if (data.stats != null && data.stats?.size == 5) {
            // Five stats reuse the three-stat layout for indices 0–2 and put indices 3–4 in a
            // trailing pair row.
            implementation.createThreeStatsRow(
                data.stats?.firstOrNull(),
                data.stats?.getOrNull(1),
                data.stats?.getOrNull(2),
                false,
                true,
                data.sysname,
                enableDushConvertor = !hasAtLeastOneGameOrAppearance
            ).invoke(listBinderModels)

            implementation
                .createTwoStats(
                    data.stats?.getOrNull(3),
                    data.stats?.getOrNull(4),
                    true,
                    false,
                    data.sysname,
                    !hasAtLeastOneGameOrAppearance
                ).invoke(listBinderModels)
        }
    }
}
