package norbevel.novi.sportsbook.models.userbets.openbets

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.utils.extensions.dpToPx
import novi.bluebrown.library.sportsbook.internal.models.bets.BetResult
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetContextModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetInstanceModel

/**
 * One leg of a bet builder as its row shows it: the leg and bet captions, the line beside it (its
 * width, and 4 of margin above the first leg and below the last), the result icon once settled,
 * and the leg's ids and placed price.
 */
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
    val placedPriceText: String?,
    val code: String?,
    val marketInstanceId: Int?,
    val isLive: Boolean,
    val result: BetResult?
) {
    /**
     * A won or void leg has its own icon, any other settled leg the lost one.
     */
    constructor(leg: BetInstanceModel, index: Int, lastIndex: Int, betContext: BetContextModel?) : this(
        leg.offerCaption.orEmpty(), leg.offerBetCaption.orEmpty(), dpToPx(7f),
        if (index == 0) 4 else 0, if (index == lastIndex) 4 else 0, 0,
        leg.result?.let { if (it == BetResult.Won) R.drawable.ic_won else if (it == BetResult.Void) R.drawable.ic_void else R.drawable.ic_lost },
        leg.betInstanceId, betContext?.betContextId, betContext?.betContextTypeSysname,
        leg.placedPrice?.value, leg.placedPrice?.text, leg.code, leg.marketInstanceId, betContext?.isLive ?: false, leg.result
    )
}
