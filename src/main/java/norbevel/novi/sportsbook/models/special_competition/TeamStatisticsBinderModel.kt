package norbevel.novi.sportsbook.models.special_competition

/**
 * One row of a team's statistics card: the group's title, up to three stats (caption or image,
 * value and description) and how the row is laid out.
 */
data class TeamStatisticsBinderModel(
    val mappedSysName: Int?,
    val isExpandedMainItem: Boolean,
    val isSecondRowAlignedCenter: Boolean = false,
    val firstStatMappedSysName: Int? = null,
    val mainImageId: Int? = null,
    val firstStatSum: String,
    val firstStatDescriptionSysName: Int?,
    val secondStatMappedSysName: Int?,
    val secondStatImage: Int? = null,
    val secondStatSum: String,
    val secondStatDescriptionSysName: Int?,
    val thirdStatMappedSysName: Int? = null,
    val thirdStatSum: String? = null,
    val thirdStatDescriptionSysName: Int? = null,
    val isSeasonListItem: Boolean
)
