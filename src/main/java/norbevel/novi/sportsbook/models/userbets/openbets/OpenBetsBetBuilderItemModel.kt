package norbevel.novi.sportsbook.models.userbets.openbets

import novi.bluebrown.library.sportsbook.internal.models.bets.BetResult

/** One leg of a bet builder row: its captions, line and margins, result icon and placed price. */
data class OpenBetsBetBuilderItemModel(
    val legName: String,
    val legDescription: String,
    val strokeWidth: Int,
    val topMargin: Int,
    val bottomMargin: Int,
    val itemVerticalPadding: Int,
    val resultIcon: Int?,
    val betInstanceId: String?,
    val betContextId: Int?,
    val betContextTypeSysname: String?,
    val placedPrice: Double?,
    val placedText: String?,
    val code: String?,
    val marketInstanceId: Int?,
    val isLive: Boolean,
    val result: BetResult?
)
