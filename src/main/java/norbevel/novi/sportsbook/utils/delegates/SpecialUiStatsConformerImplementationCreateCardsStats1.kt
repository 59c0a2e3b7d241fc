/*
 * Builds up to two card-statistic rows from a stat group by adding TeamStatisticsBinderModel
 * objects directly instead of going through createTwoStats. All four display values are formatted
 * first. Then each pair at indices 0–1 and 2–3 becomes one model, whose images come from the
 * implementation's fetchCardBasedOnSysname applied to each stat's sysname. The enableDushConvertor
 * flag only affects per-match values.
 */
package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsBinderModel
import norbevel.novi.sportsbook.utils.PreLiveEventMappedStringResources.mapToStringResource
import norbevel.novi.sportsbook.utils.extensions.changeItToDashIfNeedIt
import norbevel.novi.sportsbook.utils.extensions.roundAndAddExtra0UnlessTwo0
import norbevel.novi.sportsbook.utils.extensions.roundAndRemoveExtra0
import novi.bluebrown.library.sportsbook.response.specialCompetition.StatGroup

internal class SpecialUiStatsConformerImplementationCreateCardsStats1(
    private val data: StatGroup,
    private val enableDushConvertor: Boolean,
    private val implementation: SpecialUiStatsConformerImplementation,
) : (MutableList<TeamStatisticsBinderModel>) -> Unit {

    override fun invoke(listBinderModels: MutableList<TeamStatisticsBinderModel>) {

        // Both entries of a pair must exist and be non-null; with three stats only the first model
        // is added.
        val hasFirstTowRow = data.stats?.firstOrNull() != null && data.stats?.getOrNull(1) != null

        val hasSecondTowRow = data.stats?.getOrNull(2) != null && data.stats?.getOrNull(3) != null

        // Per-match stats are formatted differently from totals
        val value1: String =
            if ((data.stats?.firstOrNull()?.descriptionSysname?.uppercase()) == "PER_MATCH") {
                // The description sysname is uppercased before the comparison, so "per_match" also
                // takes this branch. If the formatting chain yields null, the value shows as "-".
                data.stats?.firstOrNull()?.value
                    .roundAndAddExtra0UnlessTwo0()
                    .changeItToDashIfNeedIt(enableDushConvertor) ?: "-"
            } else {
                // Totals skip the dash conversion and fall back to "0" when the rounding yields
                // null.
                data.stats?.firstOrNull()?.value.roundAndRemoveExtra0() ?: "0"
            }

        // Indices 1, 2 and 3 repeat the same rule. A missing stat has a null description, so it
        // always lands in the totals branch.
        val value2: String =
            if ((data.stats?.getOrNull(1)?.descriptionSysname?.uppercase()) == "PER_MATCH") {
                data.stats?.getOrNull(1)?.value
                    .roundAndAddExtra0UnlessTwo0()
                    .changeItToDashIfNeedIt(enableDushConvertor) ?: "-"
            } else {
                data.stats?.getOrNull(1)?.value.roundAndRemoveExtra0() ?: "0"
            }

        val value3: String =
            if ((data.stats?.getOrNull(2)?.descriptionSysname?.uppercase()) == "PER_MATCH") {
                data.stats?.getOrNull(2)?.value
                    .roundAndAddExtra0UnlessTwo0()
                    .changeItToDashIfNeedIt(enableDushConvertor) ?: "-"
            } else {
                data.stats?.getOrNull(2)?.value.roundAndRemoveExtra0() ?: "0"
            }

        val value4: String =
            if ((data.stats?.getOrNull(3)?.descriptionSysname?.uppercase()) == "PER_MATCH") {
                data.stats?.getOrNull(3)?.value
                    .roundAndAddExtra0UnlessTwo0()
                    .changeItToDashIfNeedIt(enableDushConvertor) ?: "-"
            } else {
                data.stats?.getOrNull(3)?.value.roundAndRemoveExtra0() ?: "0"
            }

        // The first row is always marked as the expanded main item. It leaves the name slot of
        // stat 0 as the empty string resource and shows card images for stats 0 and 1.
        if (hasFirstTowRow) {
            listBinderModels.add(
                TeamStatisticsBinderModel(
                    mappedSysName = data.sysname?.mapToStringResource(),
                    isExpandedMainItem = true,
                    firstStatMappedSysName = R.string.empty,
                    mainImageId = implementation.fetchCardBasedOnSysname(data.stats?.firstOrNull()?.sysname),
                    firstStatSum = value1,
                    firstStatDescriptionSysName = data.stats?.firstOrNull()?.descriptionSysname?.uppercase()
                        ?.mapToStringResource(),
                    secondStatMappedSysName = R.string.empty,
                    secondStatImage = implementation.fetchCardBasedOnSysname(
                        data.stats?.getOrNull(1)?.sysname
                    ),
                    secondStatSum = value2,
                    secondStatDescriptionSysName = data.stats?.getOrNull(1)?.descriptionSysname?.uppercase()
                        ?.mapToStringResource(),
                    isSeasonListItem = false,
                )
            )
        }
        // This row is marked expanded only when no first row was added, so whichever row comes
        // first is the only expanded one. It also sets isSecondRowAlignedCenter and leaves
        // firstStatMappedSysName at the model's default.
        if (hasSecondTowRow) {
            listBinderModels.add(
                TeamStatisticsBinderModel(
                    mappedSysName = data.sysname?.mapToStringResource(),
                    isExpandedMainItem = !hasFirstTowRow,
                    isSecondRowAlignedCenter = true,
                    mainImageId = implementation.fetchCardBasedOnSysname(data.stats?.getOrNull(2)?.sysname),
                    firstStatSum = value3,
                    firstStatDescriptionSysName = data.stats?.getOrNull(2)?.descriptionSysname?.uppercase()
                        ?.mapToStringResource(),
                    secondStatMappedSysName = R.string.empty,
                    secondStatImage = implementation.fetchCardBasedOnSysname(
                        data.stats?.getOrNull(3)?.sysname
                    ),
                    secondStatSum = value4,
                    secondStatDescriptionSysName = data.stats?.getOrNull(3)?.descriptionSysname?.uppercase()
                        ?.mapToStringResource(),
                    isSeasonListItem = false,
                )
            )
        }

    }

}
