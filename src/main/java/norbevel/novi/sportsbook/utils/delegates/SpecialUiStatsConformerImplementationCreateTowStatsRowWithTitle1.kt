/*
 * Builds exactly one titled row from the first two stats of a group and appends it to the caller's
 * list. There is no presence check, so a null or short list still yields a model. Each value
 * follows the same per-match versus total formatting rule, and stat names are mapped to string
 * resources instead of images.
 */
package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsBinderModel
import norbevel.novi.sportsbook.utils.PreLiveEventMappedStringResources.mapToStringResource
import norbevel.novi.sportsbook.utils.extensions.changeItToDashIfNeedIt
import norbevel.novi.sportsbook.utils.extensions.roundAndAddExtra0UnlessTwo0
import norbevel.novi.sportsbook.utils.extensions.roundAndRemoveExtra0
import novi.bluebrown.library.sportsbook.response.specialCompetition.StatGroup

internal class SpecialUiStatsConformerImplementationCreateTowStatsRowWithTitle1(
    private val data: StatGroup,
    private val enableDushConvertor: Boolean,
) : (MutableList<TeamStatisticsBinderModel>) -> Unit {

    override fun invoke(listBinderModels: MutableList<TeamStatisticsBinderModel>) {
        // Per-match stats are formatted differently from totals
        val value1: String =
            if ((data.stats?.firstOrNull()?.descriptionSysname?.uppercase()) == "PER_MATCH") {
                // The comparison uses the uppercased description, and only this branch applies
                // enableDushConvertor. A null result from the chain shows "-".
                data.stats?.firstOrNull()?.value
                    .roundAndAddExtra0UnlessTwo0()
                    .changeItToDashIfNeedIt(enableDushConvertor) ?: "-"
            } else {
                // A missing stat lands here because its description is null, and its value becomes
                // "0" when the rounding yields null.
                data.stats?.firstOrNull()?.value.roundAndRemoveExtra0() ?: "0"
            }

        val value2: String =
            if ((data.stats?.getOrNull(1)?.descriptionSysname?.uppercase()) == "PER_MATCH") {
                data.stats?.getOrNull(1)?.value
                    .roundAndAddExtra0UnlessTwo0()
                    .changeItToDashIfNeedIt(enableDushConvertor) ?: "-"
            } else {
                data.stats?.getOrNull(1)?.value.roundAndRemoveExtra0() ?: "0"
            }

        // The title, both stat names and both descriptions use safe calls, so each stays null when
        // the group or the stat has no sysname or description.
        listBinderModels.add(
            TeamStatisticsBinderModel(
                mappedSysName = data.sysname?.mapToStringResource(),
                isExpandedMainItem = true,
                firstStatMappedSysName = data.stats?.firstOrNull()?.sysname?.mapToStringResource(),
                firstStatSum = value1,
                firstStatDescriptionSysName = data.stats?.firstOrNull()?.descriptionSysname?.uppercase()
                    ?.mapToStringResource(),
                secondStatMappedSysName = data.stats?.getOrNull(1)?.sysname?.mapToStringResource(),
                secondStatSum = value2,
                secondStatDescriptionSysName = data.stats?.getOrNull(1)?.descriptionSysname?.uppercase()
                    ?.mapToStringResource(),
                isSeasonListItem = false,
            )
        )
    }

}
