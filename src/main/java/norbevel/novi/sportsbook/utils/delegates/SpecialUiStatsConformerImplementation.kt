/*
 * createTwoStats and createThreeStatsRow return functions that each append one
 * TeamStatisticsBinderModel to the caller's list, so rows appear in the order those functions are
 * invoked. Stat sysnames are mapped to string resources, and description sysnames are upper-cased
 * first. statValue formats each value. fetchCardBasedOnSysname stands apart: it picks a card icon
 * from a sysname.
 */
package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsBinderModel
import norbevel.novi.sportsbook.utils.PreLiveEventMappedStringResources.mapToStringResource
import norbevel.novi.sportsbook.utils.extensions.changeItToDashIfNeedIt
import norbevel.novi.sportsbook.utils.extensions.roundAndAddExtra0UnlessTwo0
import norbevel.novi.sportsbook.utils.extensions.roundAndRemoveExtra0
import novi.bluebrown.library.sportsbook.response.specialCompetition.Stat

/**
 * Builds the rows of a team's statistics card from its stat groups: rows of two or three stats,
 * per-match values with two decimals, totals without trailing zeros.
 */
class SpecialUiStatsConformerImplementation {

    /**
     * A two-stat row is a three-stat row with a null third stat. Its thirdStatSum therefore stays
     * null, and isSeasonListItem keeps its default of false.
     */
    fun createTwoStats(
        first: Stat?,
        second: Stat?,
        isSecondRowAlignedCenter: Boolean,
        isExpandedMainItem: Boolean,
        groupSysname: String?,
        enableDushConvertor: Boolean
    ): (MutableList<TeamStatisticsBinderModel>) -> Unit = createThreeStatsRow(
        first, second, null, isSecondRowAlignedCenter, isExpandedMainItem, groupSysname, enableDushConvertor = enableDushConvertor
    )

    /**
     * The list is mutated in place, so invoking the returned function twice adds two rows. A
     * missing third stat leaves its sum null, while a missing first or second stat still gets a
     * value from statValue.
     */
    fun createThreeStatsRow(
        first: Stat?,
        second: Stat?,
        third: Stat?,
        isSecondRowAlignedCenter: Boolean,
        isExpandedMainItem: Boolean,
        groupSysname: String?,
        isSeasonListItem: Boolean = false,
        enableDushConvertor: Boolean
    ): (MutableList<TeamStatisticsBinderModel>) -> Unit = { rows ->
        rows.add(
            TeamStatisticsBinderModel(
                mappedSysName = groupSysname?.mapToStringResource(),
                isExpandedMainItem = isExpandedMainItem,
                isSecondRowAlignedCenter = isSecondRowAlignedCenter,
                firstStatMappedSysName = first?.sysname?.mapToStringResource(),
                firstStatSum = statValue(first, enableDushConvertor),
                firstStatDescriptionSysName = first?.descriptionSysname?.uppercase()?.mapToStringResource(),
                secondStatMappedSysName = second?.sysname?.mapToStringResource(),
                secondStatSum = statValue(second, enableDushConvertor),
                secondStatDescriptionSysName = second?.descriptionSysname?.uppercase()?.mapToStringResource(),
                thirdStatMappedSysName = third?.sysname?.mapToStringResource(),
                thirdStatSum = third?.let { statValue(it, enableDushConvertor) },
                thirdStatDescriptionSysName = third?.descriptionSysname?.uppercase()?.mapToStringResource(),
                isSeasonListItem = isSeasonListItem
            )
        )
    }

    /**
     * The card image of a cards stat (yellow or red); null for any other stat.
     */
    fun fetchCardBasedOnSysname(sysname: String?): Int? = when {
        // YELLOW is checked first, so a sysname that contains both YELLOW and RED gets the yellow
        // card.
        sysname?.uppercase()?.contains("YELLOW") == true -> R.drawable.ic_yellow_card
        // RED must come at the start or after a non-letter. So RED_CARDS and CARDS_RED match,
        // while SCORED does not, because there RED follows a letter.
        sysname?.uppercase()?.contains(Regex("(^|[^A-Z])RED")) == true -> R.drawable.ic_red_card
        else -> null
    }

    /**
     * Only a stat whose description sysname upper-cases to PER_MATCH takes the two-decimal path; a
     * null stat takes the totals path.
     */
    private fun statValue(stat: Stat?, enableDushConvertor: Boolean): String =
        if (stat?.descriptionSysname?.uppercase() == "PER_MATCH") {
            // Here "-" is the fallback when the formatting chain returns null.
            stat.value.roundAndAddExtra0UnlessTwo0().changeItToDashIfNeedIt(enableDushConvertor) ?: "-"
        } else {
            // "0" is the fallback when rounding returns null. The value read from a null stat is
            // null.
            stat?.value.roundAndRemoveExtra0() ?: "0"
        }
}
