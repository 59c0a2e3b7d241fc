/*
 * Lays out a stat group as up to three pair rows, indices 0–1, 2–3 and 4–5. Each pair is passed to
 * createTwoStats and applied to the caller's list in order. A pair needs both entries present and
 * non-null, and a missing pair is skipped without shifting the later ones.
 */
package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsBinderModel
import novi.bluebrown.library.sportsbook.response.specialCompetition.StatGroup

internal class SpecialUiStatsConformerImplementationCreateShotsStats1(
    private val data: StatGroup,
    private val implementation: SpecialUiStatsConformerImplementation,
    private val hasAtLeastOneGameOrAppearance: Boolean
) : (MutableList<TeamStatisticsBinderModel>) -> Unit {

    override fun invoke(listBinderModels: MutableList<TeamStatisticsBinderModel>) {

        val hasFirstTowRow = data.stats?.firstOrNull() != null
                && data.stats?.getOrNull(1) != null

        val hasSecondTowRow = data.stats?.getOrNull(2) != null
                && data.stats?.getOrNull(3) != null

        val hasThirdTowRow = data.stats?.getOrNull(4) != null
                && data.stats?.getOrNull(5) != null

        // Tracks whether any pair has been added yet. Its negation fills the fourth argument, so
        // only the first pair actually drawn gets true there; for example, a null at index 1 makes
        // pair 2–3 receive true and pair 4–5 receive false.
        var hasAtLeasTowRowInDrawViewPoint = false
        if (hasFirstTowRow) {
            hasAtLeasTowRowInDrawViewPoint = true
            implementation
                .createTwoStats(
                    data.stats?.firstOrNull(),
                    data.stats?.getOrNull(1),
                    false,
                    true,
                    data.sysname,
                    !hasAtLeastOneGameOrAppearance
                ).invoke(listBinderModels)
        }

        if (hasSecondTowRow) {
            implementation
                .createTwoStats(
                    data.stats?.getOrNull(2),
                    data.stats?.getOrNull(3),
                    false,
                    !hasAtLeasTowRowInDrawViewPoint,
                    data.sysname,
                    !hasAtLeastOneGameOrAppearance
                ).invoke(listBinderModels)
            hasAtLeasTowRowInDrawViewPoint = true
        }
        // Only this last pair passes true as the third argument.
        if (hasThirdTowRow) {
            implementation
                .createTwoStats(
                    data.stats?.getOrNull(4),
                    data.stats?.getOrNull(5),
                    true,
                    !hasAtLeasTowRowInDrawViewPoint,
                    data.sysname,
                    !hasAtLeastOneGameOrAppearance
                ).invoke(listBinderModels)
        }
    }

}
