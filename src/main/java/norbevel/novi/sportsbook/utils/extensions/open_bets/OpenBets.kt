/*
 * Extension functions turn an open bet from the sportsbook library into values the UI uses: view
 * visibility, caption string resources, a system name for the ticket type, an interaction mode,
 * and a PartialCashoutModel. The availability helpers read flags only when state.type is OpenBet
 * and the state is an OpenBetItemStateModel, and they give false for every other state.
 * getPartialCashoutModel calls getEnabledRule, getMode, getBetTypeSysname and isPartialAvailable,
 * so a change to any of those also changes the model it builds.
 */
package norbevel.novi.sportsbook.utils.extensions.open_bets

import android.view.View
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.ui.viewmodels.PartialType
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate
import java.util.Locale
import novi.bluebrown.library.sportsbook.internal.models.bets.UserBetSettleStatus
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashOutModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutDelayedStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutErrorModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetItemStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemState
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.PartialCashOutModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SettlementModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.TicketType
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.cashoutReturns
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.currentBetReturns
import novi.bluebrown.library.sportsbook.utils.CommonUtils

/**
 * Only counts above one show the view, so 1 gives INVISIBLE and 2 gives VISIBLE. INVISIBLE still
 * keeps the view's layout space.
 */
fun Int.getDefinitionCountVisibility(): Int {
    return if (this > 1) View.VISIBLE else View.INVISIBLE
}

fun List<String>?.getPredictions(): String {
    // A null list gives an empty string, and ["A", "B"] gives "A, B".
    return this?.joinToString(", ") ?: ""
}

fun OpenBetsItemModel.getTypeCaption(): Int {
    // This when is used as an expression, so it must cover every TicketType value and null. A null
    // ticketType maps to R.string.empty.
    return when (ticketType) {
        TicketType.Single -> R.string.user_bets_single
        TicketType.Accumulator -> R.string.betslip_accumulator
        TicketType.Fold2 -> R.string.two_folds
        TicketType.Fold3 -> R.string.three_folds
        TicketType.Fold4 -> R.string.four_folds
        TicketType.Fold5 -> R.string.five_folds
        TicketType.Fold6 -> R.string.six_folds
        TicketType.Fold7 -> R.string.seven_folds
        TicketType.Fold8 -> R.string.eight_folds
        TicketType.Fold9 -> R.string.nine_folds
        TicketType.Fold10 -> R.string.ten_folds
        null -> R.string.empty
    }
}

fun String.getTypeCaption(isBetBuilder: Boolean?, getStringDelegate: GetStringDelegate): String {
    // Only true swaps in the bet builder caption. False or null return the receiver unchanged.
    return if (isBetBuilder == true) getStringDelegate.getString(R.string.bet_builder) else this
}

fun OpenBetsItemModel.getMode(): OpenBetMode {
    // Only the error and delayed cashout states change the mode. Every other listed state is shown
    // as View.
    return when (state) {
        is OpenBetItemStateModel -> OpenBetMode.View
        is PartialCashOutModel -> OpenBetMode.View
        is SettlementModel -> OpenBetMode.View
        is CashoutErrorModel -> OpenBetMode.CashoutError
        is CashoutDelayedStateModel -> OpenBetMode.CashoutDelay
        is CashOutModel -> OpenBetMode.View
    }
}

fun OpenBetsItemModel.getBetTypeSysname(): String {
    // A null ticketType gives an empty string rather than a name.
    return when (ticketType) {
        TicketType.Single -> "SINGLE"
        TicketType.Accumulator -> "ACCUMULATOR"
        TicketType.Fold2 -> "FOLD2"
        TicketType.Fold3 -> "FOLD3"
        TicketType.Fold4 -> "FOLD4"
        TicketType.Fold5 -> "FOLD5"
        TicketType.Fold6 -> "FOLD6"
        TicketType.Fold7 -> "FOLD7"
        TicketType.Fold8 -> "FOLD8"
        TicketType.Fold9 -> "FOLD9"
        TicketType.Fold10 -> "FOLD10"
        null -> ""
    }
}

/**
 * Missing rules or limits default to 0.0, so they count as disabled, and partial is always false.
 * For example, upperLimit 5.0 with lowerLimit null gives AUTOCASHOUT true and STOPLOSSCASHOUT
 * false.
 */
fun OpenBetsItemModel.getEnabledRule(): MutableMap<PartialType, Boolean> {
    return mutableMapOf(Pair(
        first = PartialType.AUTOCASHOUT,
        second = (autoCashoutRules?.upperLimit ?: 0.0) > 0.0
    ), Pair(
        first = PartialType.PARTIALCASHOUT, second = false
    ), Pair(
        first = PartialType.STOPLOSSCASHOUT,
        second = (autoCashoutRules?.lowerLimit ?: 0.0) > 0.0
    )
    )
}

fun OpenBetsItemModel.getPartialCashoutModel(): PartialCashoutModel {
    // The cast assumes that an OpenBet type always comes with an OpenBetItemStateModel state. The
    // destructured order is auto, full, partial.
    val (isAutoCashOut, isFullCashoutOffered, isPartialCashoutOffered) = if (state.type == OpenBetsItemState.OpenBet) {
        val state = state as OpenBetItemStateModel
        Triple(
            state.availability.auto,
            state.availability.full,
            state.availability.partial
        )
    } else {
        // Every other state type offers no auto, full or partial cashout.
        Triple(false, false, false)
    }

    // oddPlaced uses Locale.US so the decimal separator is always a dot, e.g. 2.5 becomes "2.50".
    // partialInitValue falls back to 1.0 when no minimum is supplied.
    return PartialCashoutModel(
        openBetItemId = ticketId,
        maxReturn = currentBetReturns,
        minReturn = 0.1f,
        autoCashoutUpperLimit = autoCashoutRules?.upperLimit?.toFloat() ?: 0.0f,
        autoCashoutLowerLimit = autoCashoutRules?.lowerLimit?.toFloat() ?: 0.0f,
        betAmount = placedFinancials?.amount?.toFloat(),
        partialInitValue = cashoutFinancials?.minPartialPayout?.toFloat() ?: 1.0f,
        autoCashoutEnabled = isAutoCashOut,
        partialCashoutEnabled = isPartialCashoutOffered,
        isPartialAvailiable = isPartialAvailable(),
        rulesState = getEnabledRule(),
        mode = getMode(),
        userBetTypeCaption = null,
        userBetTypeSysName = getBetTypeSysname(),
        betDefinitionForSingle = selections?.get(0)?.betContext?.betContextCaption,
        predictionCaption = null,
        oddPlaced = String.format(Locale.US, "%.2f", placedPrice?.value),
        countOfMatches = selections?.size ?: 0,
        cashoutReturns = cashoutReturns,
        placedFinancialsCost = placedFinancials?.cost?.toFloat(),
        placedFinancialsAmount = placedFinancials?.amount?.toFloat(),
        cashOutFinancialsMinPartialPayout = cashoutFinancials?.minPartialPayout?.toFloat(),
        cashOutFinancialsMinStopLossPayout = cashoutFinancials?.minStopLossPayout?.toFloat(),
    )
}

fun OpenBetsItemModel.getCashoutPercentage(): Double {
    // Any cost discount is added to cashoutReturns before the percentage is computed, and a
    // missing discount counts as 0.0. For example, returns of 8.0 with a discount of 2.0 pass
    // 10.0.
    return CommonUtils.calculateCashoutPercentage(
        cashoutReturns + (placedFinancials?.costDiscount ?: 0.0),
        placedFinancials?.cost,
        placedFinancials?.payout
    )
}

/**
 * Either limit being non-null is enough, even a value of 0.0. getEnabledRule is stricter, so a
 * lowerLimit of 0.0 is true here but STOPLOSSCASHOUT is false there.
 */
fun OpenBetsItemModel.autoCashOutRuleExists() =
    autoCashoutRules?.lowerLimit != null || autoCashoutRules?.upperLimit != null

/**
 * Any state type other than OpenBet counts as cashed out.
 */
fun OpenBetsItemModel.cashouted() = state.type != OpenBetsItemState.OpenBet

fun OpenBetsItemModel.getSettleStatus(): UserBetSettleStatus {
    // The bet's data is ignored, and the result is always Unsettled.
    return UserBetSettleStatus.Unsettled
}

fun OpenBetsItemModel.cashoutable(): Boolean =
    this.state.type == OpenBetsItemState.OpenBet &&
            (state as? OpenBetItemStateModel)?.availability?.run {
                // True if any one flag is true. A null availability or a state of another class
                // falls through to false by way of the elvis.
                auto == true || full == true || partial == true
            } ?: false

/**
 * Only the auto flag is checked, and null counts as false.
 */
fun OpenBetsItemModel.isAutoCashOutOffered(): Boolean =
    this.state.type == OpenBetsItemState.OpenBet &&
            (state as? OpenBetItemStateModel)?.availability?.auto == true

/**
 * cashoutReturns must also be strictly above 1.0, so returns of exactly 1.0 give false even when
 * partial is offered.
 */
fun OpenBetsItemModel.isPartialAvailable(): Boolean =
    this.state.type == OpenBetsItemState.OpenBet &&
            cashoutReturns > 1.0f &&
            (state as? OpenBetItemStateModel)?.availability?.partial == true

/**
 * After a partial cashout, the price is the remaining cost. Every other state uses the placed
 * cost, and a missing cost gives 0.0.
 */
fun OpenBetsItemModel.getPrice(): Double = when (this.state.type) {
    OpenBetsItemState.PartialCashout -> (state as? PartialCashOutModel)?.remainingFinancials?.cost
        ?: 0.0
    else -> placedFinancials?.cost ?: 0.0
}
