/*
 * Holds the editable state of a partial cash-out screen and turns it into an ordered list of row
 * view models. Per-rule maps keep toggles, keyboard visibility, error flags and typed amounts,
 * alongside a button state and an error message resource. updateData is fed each new
 * PartialCashoutModel: the first call seeds the amounts, and later calls compare the old and new
 * models to pick a button state and may clear all rule state. The setters, several of which return
 * lambdas, change the maps between fetchList calls. fetchList reads the stored model and the maps,
 * refills defaults for rules that aren't toggled, and returns headline, partial, auto, stop-loss
 * and apply rows in that order.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.ui.viewmodels.PartialButtonState
import norbevel.novi.sportsbook.ui.viewmodels.PartialType
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.ApplyPartialCashOutViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.AutoCashOutViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.CashOutHeadLineViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.PartialViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.StopLossViewModel
import norbevel.novi.sportsbook.utils.extensions.addOneExtraZeroDigit
import norbevel.novi.sportsbook.utils.extensions.migrateToFloat
import norbevel.novi.sportsbook.utils.extensions.open_bets.OpenBetMode
import norbevel.novi.sportsbook.utils.extensions.stringCurrencyFormatted
import kotlin.properties.Delegates

class PartialCashOutDataFactory {
    /**
     * Last model given to updateData, stored as a copy. It is null until the first call, and then
     * fetchList builds every row from its fallbacks ("", 0, 0f).
     */
    private var cashoutModel: PartialCashoutModel? = null
    /**
     * Set as a side effect of handleButtonState and handed to the apply row. It stays set across
     * later updates until resetErrorMessage clears it.
     */
    private var errorMsgRes: Int? = null
    private var previousCashOutAmount = 0
    /**
     * Read by the apply row and by each rule row's accept-changes flag. setPartialTypeStatus,
     * setButtonState and updateData write it.
     */
    private var buttonCurrentState = PartialButtonState.NON_APPLICABLE
    /**
     * Toggle per rule. setPartialTypeStatus and resetValuesForModel clear all entries before
     * setting any, so at most one is true.
     */
    private val partialTypeStatusMap = mutableMapOf(
        PartialType.AUTOCASHOUT to false,
        PartialType.PARTIALCASHOUT to false,
        PartialType.STOPLOSSCASHOUT to false
    )
    /**
     * Keyboard visibility per rule; setPartialTypeKeyboardStatus leaves at most one entry true.
     */
    private val partialTypeKeyboardStatusMap = mutableMapOf(
        PartialType.AUTOCASHOUT to false,
        PartialType.PARTIALCASHOUT to false,
        PartialType.STOPLOSSCASHOUT to false
    )
    /**
     * True means the rule's row shows its error. setError stores the inverse of the value it is
     * given.
     */
    private val partialTypeErrorMap = mutableMapOf(
        PartialType.AUTOCASHOUT to false,
        PartialType.STOPLOSSCASHOUT to false,
        PartialType.PARTIALCASHOUT to false
    )

    /**
     * Amounts kept as raw strings. They are null until seeded, and every reader falls back to
     * "0.00".
     */
    private val partialTypeAmountMap = mutableMapOf<PartialType, String?>(
        PartialType.AUTOCASHOUT to null,
        PartialType.PARTIALCASHOUT to null,
        PartialType.STOPLOSSCASHOUT to null
    )

    /**
     * The change handler is empty, so this acts as a plain var; each fetchList call refreshes it
     * from cashoutReturns.
     */
    var cashoutValue by Delegates.observable(0f) { _, _, _ -> }

    /**
     * Not a pure read: it overwrites cashoutValue and may overwrite the amounts of untoggled rules
     * before building the five rows.
     */
    fun fetchList(): List<Any> {
        cashoutValue = cashoutModel?.cashoutReturns ?: 0f
        // Plain let rather than ?.let, so the block also runs with no model, which is why every
        // access inside uses ?.
        return cashoutModel.let { cashoutModel ->

            val cashoutList = mutableListOf<Any>()

            cashoutList.add(
                CashOutHeadLineViewModel(
                    selectedTab = cashoutModel?.userBetTypeCaption ?: "",
                    betTypeStatus = cashoutModel?.userBetTypeCaption ?: "",
                    betCount = cashoutModel?.countOfMatches ?: 0,
                    betTypeStrategy = cashoutModel?.userBetTypeSysName ?: "",
                    betDefinitionText = cashoutModel?.betDefinitionForSingle ?: "",
                    prediction = cashoutModel?.predictionCaption ?: "",
                    cashoutReturns = cashoutModel?.cashoutReturns,
                    previousCashOutAmount = previousCashOutAmount,
                    oddPlaced = cashoutModel?.oddPlaced ?: "",
                    betAmount = cashoutModel?.betAmount,
                    maxReturn = cashoutModel?.maxReturn
                )
            )

            val isStopLossCashoutEnabled =
                cashoutModel?.rulesState?.get(PartialType.STOPLOSSCASHOUT)

            val isAutoCashoutEnabled =
                cashoutModel?.rulesState?.get(PartialType.AUTOCASHOUT)

            // False when there is no model, when the model's auto flag isn't true, or when the
            // return is 0f.
            val isAutoCashoutAvailable = cashoutModel?.run {
                autoCashoutEnabled == true && cashoutReturns != 0f
            } ?: false

            val isPartialDropdownAvailable = cashoutModel?.run {
                isPartialAvailiable == true && cashoutReturns != 0f
            } ?: false

            // Stop-loss availability is tied to the same autoCashoutEnabled flag as auto cash-out.
            val isStopLossDropdownAvailable = cashoutModel?.run {
                autoCashoutEnabled == true && cashoutReturns != 0f
            } ?: false

            // Each rule row is told whether either of the other two rules is active in the model's
            // rulesState: partial gets auto or stop-loss, auto gets partial or stop-loss,
            // stop-loss gets partial or auto.
            val showAcceptChanges = getEnabledRule(PartialType.AUTOCASHOUT) == true ||
                    getEnabledRule(PartialType.STOPLOSSCASHOUT) == true

            val showStopLossAcceptChanges = getEnabledRule(PartialType.PARTIALCASHOUT) == true ||
                    getEnabledRule(PartialType.STOPLOSSCASHOUT) == true

            val showPartialAcceptChanges = getEnabledRule(PartialType.PARTIALCASHOUT) == true ||
                    getEnabledRule(PartialType.AUTOCASHOUT) == true

            // Only the partial rule puts an amount on the apply row; with auto or stop-loss
            // toggled it gets an empty string.
            val applyPartialCashoutAmount = if (partialTypeStatusMap[PartialType.PARTIALCASHOUT] == true)
                (partialTypeAmountMap[PartialType.PARTIALCASHOUT] ?: "0.00")
                    .addOneExtraZeroDigit()
                    .stringCurrencyFormatted()
            else ""

            val cashOutFinancialsCost = cashoutModel?.placedFinancialsCost ?: 0f
            val cashOutFinancialsMinPartialPayout =
                cashoutModel?.cashOutFinancialsMinPartialPayout ?: 1f
            val cashoutReturns = cashoutModel?.cashoutReturns ?: 0f
            // Worked example: cost 10, minimum partial payout 1 and returns 20 give 10 * (1 / 20)
            // = 0.5. A zero return gives 0f instead of dividing by zero.
            val cashOutMaximumProfit = if (cashoutReturns != 0f)
                cashOutFinancialsCost * (cashOutFinancialsMinPartialPayout / cashoutReturns)
            else 0f
            val placedFinancialsAmount = cashoutModel?.placedFinancialsAmount ?: 0f
            // Continuing the example, a placed amount of 10 gives 9.5, and a placed odd of "2.0"
            // gives potential winnings of 19. An odd that yields null counts as 0f.
            val betMaximumProfit = placedFinancialsAmount - cashOutMaximumProfit
            val oddPlaced = cashoutModel?.oddPlaced.migrateToFloat() ?: 0f
            val potentialWinnings = betMaximumProfit * oddPlaced

            val isPartialToggled = partialTypeStatusMap[PartialType.PARTIALCASHOUT] ?: false
            val isAutomaticToggled = partialTypeStatusMap[PartialType.AUTOCASHOUT] ?: false
            val isStopLossCashoutToggled =
                partialTypeStatusMap[PartialType.STOPLOSSCASHOUT] ?: false
            
            // Runs before the rows are built, so rule rows that aren't toggled show model defaults
            // and lose anything typed into them.
            setDefaultAmountToOtherValues(
                isPartialToggled,
                isAutomaticToggled,
                isStopLossCashoutToggled,
                cashoutModel
            )

            // The amount to be cashed out comes from the model's partialCashOutMaxProfit on the
            // padded partial amount; it is null when there is no model.
            cashoutList.add(
                PartialViewModel(
                    partialTitleRes = R.string.partial_cash_out_title,
                    partialToggled = partialTypeStatusMap[PartialType.PARTIALCASHOUT] ?: false,
                    showPartialAcceptChanges = buttonCurrentState == PartialButtonState.PENDING_ACCEPT_CHANGES,
                    partialAmountRes = R.string.partial_amount_to_cash_out,
                    partialAmount = (partialTypeAmountMap[PartialType.PARTIALCASHOUT] ?: "0.00")
                        .addOneExtraZeroDigit(),
                    amountToBeCashedOut = cashoutModel?.partialCashOutMaxProfit(
                        (partialTypeAmountMap[PartialType.PARTIALCASHOUT] ?: "0.00")
                            .addOneExtraZeroDigit()
                    ),
                    fullReturnAmount = cashoutModel?.cashoutReturns,
                    partialMinMaxRes = R.string.min_max_of_stake_amount,
                    minimumProfit = cashOutFinancialsMinPartialPayout,
                    enableAcceptChangesClick = isPartialDropdownAvailable,
                    showErrorMessage = partialTypeErrorMap[PartialType.PARTIALCASHOUT] ?: false,
                    isKeyboardShown = partialTypeKeyboardStatusMap[PartialType.PARTIALCASHOUT] ?: false,
                    showAcceptChanges = showAcceptChanges,
                    betMaximumProfit = betMaximumProfit,
                    potentialWinnings = potentialWinnings,
                )
            )

            // The default threshold is the model's maxReturn, while the threshold shown is the
            // stored auto amount.
            cashoutList.add(
                AutoCashOutViewModel(
                    autoCashoutRes = R.string.auto_cash_out,
                    autoCashoutToggled = partialTypeStatusMap[PartialType.AUTOCASHOUT] ?: false,
                    autoCashoutThresholdRes = R.string.auto_cash_out_threshold,
                    autoCashoutUpperLimit = cashoutModel?.autoCashoutUpperLimit ?: 0f,
                    autoCashoutDefaultValue = cashoutModel?.maxReturn ?: 0f,
                    cashoutReturn = cashoutModel?.cashoutReturns ?: 0f,
                    threshold = (partialTypeAmountMap[PartialType.AUTOCASHOUT] ?: "0.00").addOneExtraZeroDigit(),
                    showAutoCashoutError = partialTypeErrorMap[PartialType.AUTOCASHOUT] ?: false,
                    isAutoCashOutRuleEnabled = getEnabledRule(PartialType.AUTOCASHOUT) ?: false,
                    showAcceptChanges = buttonCurrentState == PartialButtonState.PENDING_ACCEPT_CHANGES,
                    applyAutoCashoutAmount = (partialTypeAmountMap[PartialType.AUTOCASHOUT] ?: "0.00")
                        .addOneExtraZeroDigit().stringCurrencyFormatted(),
                    enableAcceptChangesClick = isAutoCashoutAvailable,
                    isKeyboardShown = partialTypeKeyboardStatusMap[PartialType.AUTOCASHOUT] ?: false,
                    showStopLossAcceptChanges = showStopLossAcceptChanges
                )
            )

            // The stop-loss upper limit is read from autoCashoutLowerLimit, and the default falls
            // back to 0.10f when the model or its payout is null.
            cashoutList.add(
                StopLossViewModel(
                    stopLossCashOutTitleRes = R.string.stop_loss_cashout,
                    isStopLossToggled = partialTypeStatusMap[PartialType.STOPLOSSCASHOUT] ?: false,
                    showStopLossAcceptChanges = buttonCurrentState == PartialButtonState.PENDING_ACCEPT_CHANGES,
                    stopLossThresholdRes = R.string.stop_loss_threshold_title,
                    stopLossUpperLimit = cashoutModel?.autoCashoutLowerLimit ?: 0f,
                    cashoutReturn = cashoutModel?.cashoutReturns ?: 0f,
                    stopLossDefaultValue = cashoutModel?.cashOutFinancialsMinStopLossPayout
                        ?: 0.10f,
                    stopLossAmount = (partialTypeAmountMap[PartialType.STOPLOSSCASHOUT] ?: "0.00")
                        .addOneExtraZeroDigit(),
                    isStopLossCashOutRuleEnabled =
                    getEnabledRule(PartialType.STOPLOSSCASHOUT) ?: false,
                    showStopLossError =
                    partialTypeErrorMap[PartialType.STOPLOSSCASHOUT] ?: false,
                    enableAcceptChangesClick = isStopLossDropdownAvailable,
                    isKeyboardShown = partialTypeKeyboardStatusMap[PartialType.STOPLOSSCASHOUT] ?: false,
                    showAcceptChanges = showPartialAcceptChanges
                )
            )

            // The apply row carries the button state, any pending error resource and the partial
            // amount computed above.
            cashoutList.add(
                ApplyPartialCashOutViewModel(
                    partialButtonCurrentState = buttonCurrentState,
                    errorMsgRes = errorMsgRes,
                    applyPartialAmount = applyPartialCashoutAmount
                )
            )

            cashoutList
        }
    }

    /**
     * Each rule's amount is reset to its model default when either of the other two rules is
     * toggled. For example, with partial toggled, auto gets cashoutReturns.toString() and
     * stop-loss gets the minimum stop-loss payout, while the partial text stays as typed. With
     * nothing toggled or null data, nothing changes.
     */
    fun setDefaultAmountToOtherValues(
        partial: Boolean = false,
        auto: Boolean = false,
        loss: Boolean = false,
        data: PartialCashoutModel?
    ) {
        data?.run {
            if (partial || loss)
                partialTypeAmountMap[PartialType.AUTOCASHOUT] = cashoutReturns.toString()
            if (auto || loss)
                partialTypeAmountMap[PartialType.PARTIALCASHOUT] =
                    partialInitValue.toString()
            if (partial || auto)
                partialTypeAmountMap[PartialType.STOPLOSSCASHOUT] =
                    cashOutFinancialsMinStopLossPayout.toString()
        }
    }

    /**
     * All toggles are cleared first, so enabling one rule turns the others off. Enabling sets the
     * button to APPLY and disabling sets it to NON_APPLICABLE.
     */
    fun setPartialTypeStatus(type: PartialType, isEnabled: Boolean) {
        buttonCurrentState = PartialButtonState.NON_APPLICABLE
        partialTypeStatusMap.keys.forEach { partialTypeStatusMap[it] = false }
        partialTypeStatusMap[type] = isEnabled
        if (type == PartialType.PARTIALCASHOUT ||
            type == PartialType.STOPLOSSCASHOUT ||
            type == PartialType.AUTOCASHOUT
        )
            buttonCurrentState =
                if (isEnabled) PartialButtonState.APPLY else PartialButtonState.NON_APPLICABLE
    }

    fun setPartialTypeKeyboardStatus(type: PartialType, open: Boolean) {
        // All flags are cleared first, so opening one rule's keyboard closes any other.
        partialTypeKeyboardStatusMap.keys.forEach { partialTypeKeyboardStatusMap[it] = false }
        partialTypeKeyboardStatusMap[type] = open
    }

    /**
     * Types come back in the map's insertion order; given the single-toggle rule this has at most
     * one element.
     */
    fun getToggledRule(): List<PartialType> = partialTypeStatusMap.keys.filter {
        partialTypeStatusMap[it] == true
    }

    /**
     * Gives an empty string for a null type or a missing amount.
     */
    fun getEnabledRuleAmount(type: PartialType?) = partialTypeAmountMap[type] ?: ""

    /**
     * Nothing is stored until the returned lambda is invoked; it then records the amount and
     * returns it unchanged so calls can be chained.
     */
    fun setPartialTypeAmount(type: PartialType) = { amount: String ->
        partialTypeAmountMap[type] = amount
        amount
    }

    /**
     * The stored flag is the inverse of the input: invoking with true clears the row's error and
     * false shows it. The lambda returns its input.
     */
    fun setError(type: PartialType) = { error: Boolean ->
        partialTypeErrorMap[type] = error.not()
        error
    }

    /**
     * A null state is stored as NON_APPLICABLE, but the lambda returns the original null, so
     * resetValuesForModel does not reset in that case.
     */
    fun setButtonState() = { currentState: PartialButtonState? ->
        buttonCurrentState = currentState ?: PartialButtonState.NON_APPLICABLE
        currentState
    }

    fun updateData(data: PartialCashoutModel) {
        // The first model only seeds the amounts; with no stored model the comparison below is
        // skipped.
        if (this.cashoutModel == null) {
            resetDefaultAmounts(data)
        }

        // Compares the stored model with the new one, updates the button state and resets values if needed
        this.cashoutModel?.let {
            // The three calls run inside out. handleButtonState compares the stored model with the
            // incoming one, setButtonState stores the result, and resetValuesForModel gets the raw
            // result. A changed model with nonzero returns and no error yields PENDING_ACCEPT_CHANGES,
            // and the reset shows the new model's amounts for the user to accept.
            resetValuesForModel(data)(
                setButtonState()(
                    handleButtonState()(it to data)
                )
            )
        }

        // Stores a copy so the next update is compared against this snapshot; data-class copy() is
        // shallow.
        this.cashoutModel = data.copy()
    }

    /**
     * Lets callers drop the message once shown; handleButtonState may set it again on the next
     * update.
     */
    fun resetErrorMessage() {
        errorMsgRes = null
    }

    /**
     * Overwrites all three amounts regardless of toggles, using Float.toString of the model
     * values.
     */
    private fun resetDefaultAmounts(cashoutModel: PartialCashoutModel) {
        partialTypeAmountMap[PartialType.AUTOCASHOUT] = cashoutModel.cashoutReturns.toString()
        partialTypeAmountMap[PartialType.PARTIALCASHOUT] =
            cashoutModel.partialInitValue.toString()
        partialTypeAmountMap[PartialType.STOPLOSSCASHOUT] =
            cashoutModel.cashOutFinancialsMinStopLossPayout.toString()
    }

    /**
     * The first matching branch wins. If the auto or partial availability flag flipped and returns
     * are nonzero, the state is NON_APPLICABLE even when the new model reports an error. Any
     * change with zero returns also gives NON_APPLICABLE.
     */
    private fun handleButtonState() =
        { data: Pair<PartialCashoutModel, PartialCashoutModel> ->
            val (old, new) = data

            when {
                (old.autoCashoutEnabled != new.autoCashoutEnabled) && (new.cashoutReturns != 0f) ->
                    PartialButtonState.NON_APPLICABLE
                (old.isPartialAvailiable != new.isPartialAvailiable) && (new.cashoutReturns != 0f) ->
                    PartialButtonState.NON_APPLICABLE
                (old != new) && (new.cashoutReturns == 0f) ->
                    PartialButtonState.NON_APPLICABLE
                // The error branches run only when availability didn't flip, and they set the
                // message as a side effect.
                new.hasError() -> {
                    errorMsgRes = R.string.message_something_went_wrong
                    PartialButtonState.APPLY
                }
                new.cancelRuleError == true -> {
                    errorMsgRes = R.string.message_something_went_wrong
                    PartialButtonState.PENDING_REMOVE_RULE
                }
                (old != new) && (new.cashoutReturns != 0f) -> {
                    errorMsgRes = R.string.cashout_profit_update
                    PartialButtonState.PENDING_ACCEPT_CHANGES
                }

                // An unchanged model in View mode gives APPLY; otherwise the current state is
                // kept.
                new.mode == OpenBetMode.View -> PartialButtonState.APPLY
                else -> buttonCurrentState
            }
        }

    /**
     * Null when there is no model, no rulesState, or no entry for the type; callers compare it
     * with true or default it to false.
     */
    private fun getEnabledRule(partialType: PartialType) = cashoutModel?.rulesState?.get(partialType)

    /**
     * Returns a lambda bound to the new model, so the button state computed in updateData decides
     * whether the reset happens.
     */
    private fun resetValuesForModel(cashoutModel: PartialCashoutModel) =
        { buttonState: PartialButtonState? ->
            if (buttonState == PartialButtonState.PENDING_ACCEPT_CHANGES) {
                // Changes to accept restore the model's default amounts and clear every toggle,
                // error flag and keyboard flag.
                resetDefaultAmounts(cashoutModel)

                partialTypeStatusMap.forEach {
                    partialTypeStatusMap[it.key] = false
                }

                partialTypeErrorMap.forEach {
                    partialTypeErrorMap[it.key] = false
                }

                partialTypeKeyboardStatusMap.forEach {
                    partialTypeKeyboardStatusMap[it.key] = false
                }
            }
        }
}
