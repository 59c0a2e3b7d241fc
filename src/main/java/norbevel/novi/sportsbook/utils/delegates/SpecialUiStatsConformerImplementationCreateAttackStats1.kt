/*
 * Turns a stat group into up to two pair rows. Indices 0–1 and then 2–3 go to the shared
 * implementation's createTwoStats, and each returned function is run against the caller's list, so
 * rows are appended in index order. A pair is skipped unless both of its entries are present and
 * non-null.
 */
package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsBinderModel
import novi.bluebrown.library.sportsbook.response.specialCompetition.StatGroup

internal class SpecialUiStatsConformerImplementationCreateAttackStats1(
    private val data: StatGroup,
    private val implementation: SpecialUiStatsConformerImplementation,
    private val hasAtLeastOneGameOrAppearance: Boolean,
) : (MutableList<TeamStatisticsBinderModel>) -> Unit {

    override fun invoke(listBinderModels: MutableList<TeamStatisticsBinderModel>) {

        val hasFirstTowRow = data.stats?.firstOrNull() != null && data.stats?.getOrNull(1) != null

        val hasSecondTowRow = data.stats?.getOrNull(2) != null && data.stats?.getOrNull(3) != null

        // Records whether the first pair was added. Its negation fills the fourth argument of the
        // second call, so that slot is true only when stats 2–3 are the first pair drawn; for
        // example, stats [a, null, c, d] skip the first pair and send true with c and d.
        var hasAtLeasTowRowInDrawViewPoint = false
        if (hasFirstTowRow) {
            hasAtLeasTowRowInDrawViewPoint = true
            implementation.createTwoStats(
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
                    true,
                    !hasAtLeasTowRowInDrawViewPoint,
                    data.sysname,
                    !hasAtLeastOneGameOrAppearance
                ).invoke(listBinderModels)
        }
    }

}
