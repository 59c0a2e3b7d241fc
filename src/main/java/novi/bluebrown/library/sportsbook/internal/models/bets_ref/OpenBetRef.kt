/*
 * Extension helpers on open-bet models derive display values, stake and return figures, and void
 * or multiple checks. Most helpers branch on the bet state: when it is PartialCashout they read
 * the state's remainingFinancials, and otherwise they read placedFinancials. The String helpers
 * format those figures through the user's currency, giving an empty string when the user or
 * currency is absent. Missing numeric fields fall back to 0.0 in most places.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import java.math.BigDecimal
import java.math.RoundingMode

import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.sportsbook.internal.models.bets.BetResult

/**
 * True only for exactly one selection whose type is OpenBetBB.
 */
fun OpenBetsItemModel.isBetBuilder() =
    selections?.size == 1
        && selections.firstOrNull()?.type == OpenBetsItemSelectionState.OpenBetBB

val OpenBetsItemModel.priceDouble: Double
    get() = if (state.type == OpenBetsItemState.PartialCashout) {
        // The cast depends on the state.type check above; a PartialCashout type is expected to
        // carry a PartialCashOutModel.
        val partialCashOut = state as PartialCashOutModel
        partialCashOut.remainingFinancials.amount ?: 0.0
    } else {
        placedFinancials?.amount ?: 0.0
    }

fun OpenBetsItemModel.getPrice(userModel: GenericUserModel?): String {
    return if (state.type == OpenBetsItemState.PartialCashout) {
        userModel?.currency?.format((state as PartialCashOutModel).remainingFinancials.amount ?: 0.0)  ?: ""
    } else {
        // Outside partial cashout this formats cost, while priceDouble reads amount.
        userModel?.currency?.format(placedFinancials?.cost ?: 0.0) ?: ""
    }
}

fun OpenBetsItemModel.getReturns(userModel: GenericUserModel?): String {
    return if (state.type == OpenBetsItemState.PartialCashout) {
        val partialCashOut = state as PartialCashOutModel
        val result = userModel?.currency?.format(partialCashOut.remainingFinancials.payout ?: 0.0) ?: ""
        result
    } else {
        userModel?.currency?.format(betReturns) ?: ""
    }
}

val OpenBetsItemModel.returns: Double?
    get() =
        if (state.type == OpenBetsItemState.PartialCashout){
            (state as PartialCashOutModel).remainingFinancials.payout
        } else {
            betReturns
        }

val OpenBetsItemModel.betReturns: Double?
    get() =
        if (state.type == OpenBetsItemState.PartialCashout){
            (state as? PartialCashOutModel)?.remainingFinancials?.payout
        } else {
            (placedFinancials?.payout ?: 0.0) - (placedFinancials?.costDiscount ?: 0.0)
        }

val SingleOpenBetSelectionModel.result: BetResult?
    get() = betInstance?.result

val BetInstanceModel.result: BetResult?
    get() = result

val BetBuilderOpenBetSelectionModel.result: BetResult?
    get() = betInstances?.firstOrNull { it.result == BetResult.Void }?.let { it.result }

/**
 * The result code of BetResult (2 void, 3 lost, 4 won, 10 to 98 dead heat).
 */
val SingleOpenBetSelectionModel.resultAsInt: Int?
    get() = betInstance?.result?.code

val List<SingleOpenBetSelectionModel>?.allOpenBetsAreVoid: Boolean
    get() = this?.firstOrNull { it.result != BetResult.Void } == null

val List<BetBuilderOpenBetSelectionModel>?.allOpenBetBuilderAreVoid: Boolean
    get() = this?.firstOrNull { it.betInstances?.firstOrNull()?.result != BetResult.Void } == null

val OpenBetsItemModel.definitionCount: Int
    get() = this.selections?.size ?: -1

fun OpenBetsItemModel.getIsMultiples(): Boolean =
    this.definitionCount > 1 && this.ticketType != TicketType.Accumulator

val OpenBetsItemModel.currentBetReturns: Float?
    get() {
        val payout = placedFinancials?.payout
        val tax = placedFinancials?.tax
        val discount = placedFinancials?.costDiscount ?: 0.0
        // With a discount, payout 10, tax 1 and amount 2 give 7.0; a missing payout or tax leaves
        // 0 minus the amount.
        return if (discount > 0) {
            ((if (tax != null && payout != null) (payout - tax) else 0.0) - (placedFinancials?.amount
                ?: 0.0)).toFloat()
        } else {
            if (tax != null && payout != null) (payout - tax).toFloat() else null
        }
    }

val OpenBetsItemModel.bonusPercentage: String
    get() {
        // A factor of 1.25 gives a division of 0.25, which shows as "25%"; a missing factor gives
        // -1 and so "0%".
        val division = (placedFinancials?.bonus?.factor ?: 0.0) - 1
        val intValue =
            BigDecimal(100 * division).setScale(0, RoundingMode.HALF_UP)
        return if (division > 0.0) "${intValue.toInt()}%" else "0%"
    }

val OpenBetsItemModel.cashoutReturns: Float
    get() {
        // Gives 0f when cashout financials or their payout are absent.
        return cashoutFinancials?.payout?.toFloat() ?: 0f
    }
