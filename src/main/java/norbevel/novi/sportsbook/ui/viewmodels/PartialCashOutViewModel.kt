/*
 * Drives a cash-out panel that offers partial cash-out, auto cash-out and stop-loss rules for one
 * open bet. Keypad presses, slider percentages and button presses each pass through a chain of
 * small function-returning helpers joined with curriedChain: build the amount string, store it in
 * the data factory, parse it, check it against the bet's bounds, then record the outcome as an
 * error flag. The data factory holds the per-rule amounts, toggles and button state. The view
 * model reads the enabled rule and its amount back from the factory on every access and posts the
 * factory's list as a Loaded view state after each change. The cashoutModel snapshot set by
 * initData or updateData supplies every bound, so it should be set before amounts are validated;
 * until then the bounds fall back to the literal defaults.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.data_factories.PartialCashOutDataFactory
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.utils.extensions.checkForComma
import norbevel.novi.sportsbook.utils.extensions.curriedChain
import norbevel.novi.sportsbook.utils.extensions.migrateStringToFloat
import norbevel.novi.sportsbook.utils.extensions.migrateToFloat
import norbevel.novi.sportsbook.utils.extensions.numberOfDecimalDigitsWithComma
import norbevel.novi.sportsbook.utils.extensions.pairConditionedCurriedChain
import norbevel.novi.sportsbook.utils.extensions.round
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.roundToInt
import novi.bluebrown.library.sportsbook.internal.models.SubmitAutoCashOutRulesModel
import novi.bluebrown.library.sportsbook.internal.models.SubmitPartialRuleModel

class PartialCashOutViewModel(application: NovibetApplication, private val dataFactory: PartialCashOutDataFactory) : BaseViewModel(application) {

    /**
     * Snapshot of the last model pushed in; it is the only source of the bounds used by
     * isValidAmount and calculateUserAmount.
     */
    private var cashoutModel: PartialCashoutModel?=null
    /**
     * Recomputed on each read: the first rule the factory reports as toggled on, or null when none
     * is.
     */
    private val enabledRule get() = dataFactory.getToggledRule().firstOrNull()
    /**
     * Recomputed on each read; an empty amount string becomes null, so callers can tell "nothing
     * typed" apart from a typed value.
     */
    private val enableRuleAmount get() = dataFactory.getEnabledRuleAmount(enabledRule).ifEmpty { null }

    override fun postData(data: Any) {
        setViewState(ViewState.Loaded(data))
    }

    fun initData(data: PartialCashoutModel) {
        // The copy is kept so that updateData can compare the next incoming model against this
        // one.
        cashoutModel = data.copy()
        dataFactory.updateData(data)
        postData(dataFactory.fetchList())
    }

    fun updateData(data: PartialCashoutModel) {
        // Skips the refresh only when the new model equals the snapshot and neither carries an
        // error; any error on either side forces a repost so the error display is redrawn.
        if (data == cashoutModel && !data.hasError() && cashoutModel?.hasError() != true) return
        cashoutModel = data.copy()
        dataFactory.updateData(data)
        postData(dataFactory.fetchList())
    }

    fun handlePartialTypeStatus(type: PartialType, isEnabled: Boolean) {
        // Posting comes before the button check, and the button check itself posts again with the
        // new toggle reflected.
        dataFactory.setPartialTypeStatus(type, isEnabled)
        postData(dataFactory.fetchList())
        checkAmountAndSetButtonState()
    }

    fun handlePartialTypeKeyboardStatus(type: PartialType, open: Boolean) {
        dataFactory.setPartialTypeKeyboardStatus(type, open)
        postData(dataFactory.fetchList())
    }

    //region Amount Functionality
    fun setUserAmountForPartialType(type: PartialType, typedKey: String) {
        // Chain for the key press: build the new amount string, store it for this type, parse it
        // to Float, range-check it, then set this type's error flag from the Boolean result.
        val function1 = getConcatAmountForType(type) curriedChain dataFactory.setPartialTypeAmount(type)
        val function2 = function1 curriedChain migrateStringToFloat()
        val function3 = function2 curriedChain isValidAmount(type)
        val function4 = function3 curriedChain dataFactory.setError(type)

        // Built now but run only at the end, after the button state has been set, so the repost
        // shows that state.
        val function5 = validateUserAmount() curriedChain updateAmmountIfAppropriate()
        function4(typedKey)

        // Stays null when no rule is enabled or it has no amount; null and false both fall through
        // to NON_APPLICABLE.
        val validAmount = if (enableRuleAmount != null && enabledRule != null) {
            (validateUserAmount() curriedChain isValidAmount(enabledRule!!))(enableRuleAmount.toString())
        } else null

        val state = when (validAmount) {
            true -> PartialButtonState.APPLY
            else -> PartialButtonState.NON_APPLICABLE
        }
        dataFactory.setButtonState()(state)


        // With no stored amount the typed key itself is parsed; the parsed value is ignored and
        // only the list repost matters.
        function5(enableRuleAmount ?: typedKey)
    }


    fun setUserPercentageForPartialCashOut(percentage: Float, type: PartialType) {
        // The slider value is turned into a formatted amount string and stored as this type's
        // amount.
        val function1 = calculateUserAmount(type) curriedChain dataFactory.setPartialTypeAmount(type)

        function1(percentage)
        // True is the value a passing isValidAmount feeds to setError, so an amount produced by
        // the slider is marked valid without a range check.
        dataFactory.setError(type)(true)

        checkAmountAndSetButtonState()
        postData(dataFactory.fetchList())
    }

    /**
     * Shared by toggle and slider paths: APPLY only when the enabled rule's stored amount parses
     * and lies within its bounds, otherwise NON_APPLICABLE, then the list is reposted.
     */
    private fun checkAmountAndSetButtonState() {
        val function1 = validateUserAmount() curriedChain updateAmmountIfAppropriate()

        val validAmount = if (enableRuleAmount != null && enabledRule != null) {
            (validateUserAmount() curriedChain isValidAmount(enabledRule!!))(enableRuleAmount.toString())
        } else null

        val state = when (validAmount) {
            true -> PartialButtonState.APPLY
            else -> PartialButtonState.NON_APPLICABLE
        }
        dataFactory.setButtonState()(state)
        function1(enableRuleAmount ?: "")
    }

    fun setButtonState(currentState: PartialButtonState) {
        // When a rule with an amount is enabled, a press is ignored if that amount is out of
        // range.
        if (enableRuleAmount != null && enabledRule != null) {
            val validAmount = (validateUserAmount() curriedChain isValidAmount(enabledRule!!))(enableRuleAmount.toString())
            if(!validAmount || enabledRule != PartialType.PARTIALCASHOUT && enabledRule != PartialType.STOPLOSSCASHOUT && enabledRule != PartialType.AUTOCASHOUT) return
        }

       // The next state is computed by updateButtonState, stored in the factory, then refreshList
       // reposts unless the state is SUBMITTED.
       val function1 = updateButtonState() curriedChain dataFactory.setButtonState()


        val function2 = function1 curriedChain refreshList()

        function2(currentState)
    }
    //endregion


    //region Updaters

    private fun refreshList(): (PartialButtonState?) -> Unit = { state ->
        if (state != PartialButtonState.SUBMITTED) postData(dataFactory.fetchList())
    }

    /**
     * The parsed amount is not used; this step only reposts the list.
     */
    private fun updateAmmountIfAppropriate():(Float?) -> Unit = {
        postData(dataFactory.fetchList())
    }


    /**
     * Returns the new amount text for a key press on this type. A type other than the enabled rule
     * always gets "0". For the enabled rule, with stored "12.5": submit gives "12.50", "12" gives
     * "12.00", "12." gives "12.00"; delete on "3.4" gives "3."; digit "6" after "3.45" would make
     * three decimals, so "3.45" is kept.
     */
    private fun getConcatAmountForType(type: PartialType): (String) -> String = {
        when {
            enabledRule != type -> "0"
            // An empty amount takes the keys as any other: a delete or submit key leaves it empty.
            else -> {
                val enableRuleAmount = this.enableRuleAmount.orEmpty()
                // The separator already in the amount is ","  or "."; it decides whether a second
                // separator press is ignored and whether submit pads a trailing separator.
                val format = if (enableRuleAmount.contains(",")) "," else "."
                when {
                    (it == app.getString(R.string.keyboard_tag_separator) && enableRuleAmount.contains(format)) ->
                        enableRuleAmount
                    (it == app.getString(R.string.keyboard_tag_separator)) ->
                        "$enableRuleAmount."
                    (it == app.getString(R.string.keyboard_tag_submit)) -> {
                        // Submit also closes this type's keyboard as a side effect, before the
                        // string is returned.
                        dataFactory.setPartialTypeKeyboardStatus(type, false)
                        when {
                            enableRuleAmount.isEmpty() -> ""
                            enableRuleAmount.endsWith(format) -> "${enableRuleAmount}00"
                            enableRuleAmount.numberOfDecimalDigitsWithComma() == 1 -> "${enableRuleAmount}0"
                            enableRuleAmount.numberOfDecimalDigitsWithComma() == 0 -> "$enableRuleAmount.00"
                            else -> enableRuleAmount
                        }
                    }
                    (it == app.getString(R.string.keyboard_tag_delete) && enableRuleAmount.isEmpty()) -> ""
                    (it == app.getString(R.string.keyboard_tag_delete)) -> enableRuleAmount.removeRange(enableRuleAmount.lastIndex..enableRuleAmount.lastIndex).toString()
                    // Quick-add keys such as "+5" add to the current value: "10" becomes "15.0",
                    // while "10.5" becomes "15.5" and then gets a zero appended, giving "15.50".
                    it.startsWith("+") -> {
                        val floatValue = it.removePrefix("+").toFloat()
                        val value = (enableRuleAmount.migrateToFloat() ?: 0F) + floatValue
                        val ammount = value.toString()
                        if (enableRuleAmount.numberOfDecimalDigitsWithComma() == 1) "${ammount}0"
                        else "$ammount"
                    }
                    else -> {
                        val ammount = "$enableRuleAmount$it"
                        if (ammount.numberOfDecimalDigitsWithComma() <= 2) ammount
                        else enableRuleAmount
                    }
                }
            }
        }
    }


    /**
     * Range rules per type, with a null amount treated as -1 so it always fails. With
     * cashoutReturns 50: partial accepts 1 to 50, so 0.5 fails and 20 passes; auto accepts 50 up
     * to maxReturn; stop-loss accepts minReturn (0.1 when the model is null) up to 50. If
     * cashoutReturns is below 1, the partial range is empty and every amount fails.
     */
    private fun isValidAmount(type: PartialType): (Float?) -> Boolean = { amount ->
        val isValid = when (type) {
            PartialType.PARTIALCASHOUT -> {
                val minValue = 1F
                val maxValue = cashoutModel?.cashoutReturns ?: 0F
                (minValue..maxValue).contains(amount ?: -1F)
            }
            PartialType.AUTOCASHOUT -> {
                if ((amount ?: -1F) >= (this.cashoutModel?.cashoutReturns
                                ?: 0.0F)
                ) {
                    (amount ?: -1F) <= (this.cashoutModel?.maxReturn
                            ?: 0.0F)
                } else {
                    false
                }
            }
            PartialType.STOPLOSSCASHOUT -> {
                if ((amount
                                ?: -1F) >= (this.cashoutModel?.minReturn ?: 0.1F)
                ) {
                    (amount
                            ?: -1F) <= (this.cashoutModel?.cashoutReturns ?: 0F)
                } else {
                    false
                }
            }
        }

        isValid
    }



    /**
     * Parses displayed amount text to a Float rounded to two decimals. "" and text ending in a
     * non-digit such as "12." give null; a currency symbol at the end is stripped first, but one
     * elsewhere gives 0; "12.346" becomes 1234.6, rounds to 1235 and gives 12.35.
     */
    private fun validateUserAmount(): (String)-> Float? = validate@{ string ->
        if (string == "") null
        else {
            val euroSymbol = app.getString(R.string.euro_symbol)
            val str = when {

                string.lastOrNull().toString() == euroSymbol -> {
                    string.removeRange(string.lastIndex..string.lastIndex).toString()
                }
                string.contains(euroSymbol) -> return@validate 0F
                else -> string
            }

            when {
                str.firstOrNull()?.isDigit() == false -> null
                str.lastOrNull()?.isDigit() == false -> null
                // Reached when the text was only the currency symbol, which strips down to an
                // empty string.
                str.isEmpty() -> 0F
                else -> (((str.migrateToFloat() ?: 0F) * 100).roundToInt() / 100.0).toFloat()
            }

        }
    }


    //endregion

    private fun calculateUserAmount(type: PartialType): (Float)-> String = { percentage ->

        val ammount = if (type == PartialType.PARTIALCASHOUT) {
            // Partial slider scales from partialInitValue up to cashoutReturns: with init 2,
            // returns 50 and percentage 0.5 the amount is 2 + 0.5 × 48 = 26, formatted "26.00".
            // DecimalFormat follows the default locale, so its separator may be a comma.
            val steps = (this.cashoutModel?.cashoutReturns
                    ?: 1F) - (this.cashoutModel?.partialInitValue ?: 1F)
            val initValue = (this.cashoutModel?.partialInitValue
                    ?: 1F)
            val ammount = initValue + (percentage * steps)
            DecimalFormat("0.00").format(ammount).toString().checkForComma()
        } else if (type == PartialType.AUTOCASHOUT) {
            // Auto slider scales from cashoutReturns at 0 up to maxReturn at 1.
            val ammount = (this.cashoutModel?.cashoutReturns
                    ?: 1F) + (percentage * ((this.cashoutModel?.maxReturn
                    ?: 1F) - (this.cashoutModel?.cashoutReturns ?: 1F)))

            DecimalFormat("0.00").format(ammount).toString().checkForComma()
        } else {
            // Stop-loss slider scales from cashOutFinancialsMinStopLossPayout at 0 up to
            // cashoutReturns at 1.
            val ammount = ((this.cashoutModel?.cashOutFinancialsMinStopLossPayout
                    ?: 1F)) + (percentage * ((this.cashoutModel?.cashoutReturns
                    ?: 1F) - (this.cashoutModel?.cashOutFinancialsMinStopLossPayout ?: 1F)))

            DecimalFormat("0.00").format(ammount).toString().checkForComma()

        }
        ammount
    }

    /**
     * Gives the state that follows a button press. APPLY advances straight to SUBMITTED when no
     * rule is enabled. Otherwise the enabled rule's amount is validated,
     * its error flag is set, and APPLY advances only if the amount passes.
     */
    private fun updateButtonState(): (PartialButtonState) -> PartialButtonState = { currentState ->
        when (currentState) {
            PartialButtonState.PENDING_ACCEPT_CHANGES -> PartialButtonState.ACCEPTED_CHANGES
            PartialButtonState.ACCEPTED_CHANGES -> PartialButtonState.SUBMITTED
            PartialButtonState.APPLY -> {
                // Advancing from APPLY also writes the error flag for the enabled rule, so an
                // invalid amount is shown as an error while the state stays APPLY.
                if(enabledRule == null) PartialButtonState.SUBMITTED
                else{
                    val isValidAmount = validateUserAmount() curriedChain isValidAmount(enabledRule!!)
                    val isValidAmountAndStateChanged = (isValidAmount curriedChain dataFactory.setError(enabledRule!!))(enableRuleAmount.toString())

                    if(isValidAmountAndStateChanged) PartialButtonState.SUBMITTED
                    else currentState

                }

            }
            PartialButtonState.PENDING_REMOVE_RULE -> PartialButtonState.REMOVE_RULE
            // REMOVE_RULE, CLOSE and SUBMITTED map to themselves, so repeated presses keep
            // re-firing the handlers matched in setButtonStateAction.
            PartialButtonState.REMOVE_RULE -> PartialButtonState.REMOVE_RULE
            PartialButtonState.CONFIRM -> PartialButtonState.SUBMITTED
            PartialButtonState.CLOSE -> PartialButtonState.CLOSE
            PartialButtonState.SUBMITTED -> PartialButtonState.SUBMITTED
            // A button with nothing to apply closes instead.
            PartialButtonState.NON_APPLICABLE -> PartialButtonState.CLOSE
        }
    }

    //region Button States
    private fun isRemoveRuleState(): (PartialButtonState) -> Boolean = { it == PartialButtonState.REMOVE_RULE }

    private fun isSubmitRuleSate(): (PartialButtonState) -> Boolean = { it == PartialButtonState.SUBMITTED }

    private fun isApplyRuleSate(): (PartialButtonState) -> Boolean = { it == PartialButtonState.APPLY }

    private fun isAcceptChanges(): (PartialButtonState) -> Boolean = { it == PartialButtonState.ACCEPTED_CHANGES }
    //endregion

    fun setButtonStateAction(
            currentState: PartialButtonState,
            submitRuleCallback: (Pair<SubmitAutoCashOutRulesModel, PartialType>) -> Unit,
            removeRuleCallback: ((Pair<String, Boolean>) -> Unit)?,
            submitPartialRuleCallback: (SubmitPartialRuleModel) -> Unit,
            dismissRequestCallback: (() -> Unit)?
    ) {
        // Each predicate is paired with its handler; the state produced by updateButtonState is
        // checked against these pairs. SUBMITTED and APPLY share one submit handler.
        val conditionedMap = mutableListOf(
                isRemoveRuleState() to handleRemoveRuleState(removeRuleCallback),
                isSubmitRuleSate() to handleSubmitRuleState(submitRuleCallback, submitPartialRuleCallback),
                isApplyRuleSate() to handleSubmitRuleState(submitRuleCallback, submitPartialRuleCallback),
                isAcceptChanges() to handleAcceptChanges(dismissRequestCallback))

        // A rule toggled on with no amount typed is flagged as an error by validating "0.0", the
        // list is reposted, and no state change or callback happens.
        if (enableRuleAmount == null && enabledRule != null) {
            val isValidAmount = validateUserAmount() curriedChain isValidAmount(enabledRule!!)
            (isValidAmount curriedChain dataFactory.setError(enabledRule!!))("0.0")
            (validateUserAmount() curriedChain updateAmmountIfAppropriate())("0.0")
            return
        }

        (updateButtonState() pairConditionedCurriedChain conditionedMap)(currentState)
    }

    /**
     * Makes the rule Submit Or Appply
     */
    private fun handleSubmitRuleState(
            submitRuleCallback: (Pair<SubmitAutoCashOutRulesModel, PartialType>) -> Unit,
            submitPartialRuleCallback: (SubmitPartialRuleModel) -> Unit
    ): (PartialButtonState) -> Unit = {
        when (enabledRule) {
            PartialType.PARTIALCASHOUT -> {
                // The stored text goes through checkForComma before toFloat, so a comma-formatted
                // amount can be parsed; a null amount is submitted as null.
                submitPartialCashOut(enableRuleAmount?.checkForComma()?.toFloat()).apply {
                    submitPartialRuleCallback(this)
                }
            }
            PartialType.AUTOCASHOUT -> {
                submitAutoCashOutRule(enableRuleAmount?.checkForComma()?.toFloat())?.apply {
                    submitRuleCallback(this to PartialType.AUTOCASHOUT)
                }
            }
            PartialType.STOPLOSSCASHOUT -> {
                submitStopLossCashOutRule(enableRuleAmount?.checkForComma()?.toFloat())?.apply {
                    submitRuleCallback(this to PartialType.STOPLOSSCASHOUT)
                }
            }
            else -> Unit
        }
    }

    /**
     * Scales the larger of value and a floor (1.0 when cashoutReturns exceeds 1, else 0.0) by
     * betAmount over cashoutReturns: value 30, returns 60, bet 10 gives 30 / 60 × 10 = 5.0. A null
     * value gives 0.0.
     */
    private fun getMaxProfit(value: Float?): Double {
        return if (value == null) 0.0
        else {
            ((if ((cashoutModel?.cashoutReturns
                            ?: 0F) > 1F) 1.0 else 0.0).let { max(value.toDouble(), it) }).let {
                it.div(this.cashoutModel?.cashoutReturns?.toDouble()?.round(2) ?: 1.0)
            }.times(
                    this.cashoutModel?.betAmount?.toDouble()?.round(2)
                            ?: 1.0
            )
        }
    }

    /**
     * Stops already started rules
     */
    private fun handleRemoveRuleState(
            removeRuleCallback: ((Pair<String, Boolean>) -> Unit)?
    ): (PartialButtonState) -> Unit = {
        removeRuleCallback?.invoke((this.cashoutModel?.openBetItemId
                ?: "").toString() to true)
    }

    /**
     * Clears the factory's error message first. A model with zero returns closes the panel;
     * otherwise the button goes back through setButtonState starting from NON_APPLICABLE.
     */
    private fun handleAcceptChanges(
            dismissRequestCallback: (() -> Unit)?
    ): (PartialButtonState) -> Unit = {
        dataFactory.resetErrorMessage()
        if (cashoutModel?.cashoutReturns == 0F) dismissRequestCallback?.invoke()
        else setButtonState(PartialButtonState.NON_APPLICABLE)
    }

    /**
     * Auto cash-out fills only autoCashOutReturns; stop-loss below fills only
     * stopLossCashoutPayout, leaving the other field null.
     */
    private fun submitAutoCashOutRule(userAmount: Float?): SubmitAutoCashOutRulesModel {
        return SubmitAutoCashOutRulesModel(
                openBetItemId = this.cashoutModel?.openBetItemId.toString(),
                autoCashOutReturns = userAmount?.toBigDecimal(),
                stopLossCashoutPayout = null
        )
    }

    private fun submitStopLossCashOutRule(userAmount: Float?): SubmitAutoCashOutRulesModel {
        return SubmitAutoCashOutRulesModel(
                openBetItemId = this.cashoutModel?.openBetItemId.toString(),
                autoCashOutReturns = null,
                stopLossCashoutPayout = userAmount?.toBigDecimal()
        )
    }

    /**
     * The bet id goes in unconverted here, unlike the rule models, which take its string form.
     */
    private fun submitPartialCashOut(userAmount: Float?): SubmitPartialRuleModel {
        return SubmitPartialRuleModel(
                openBetEntryId = this.cashoutModel?.openBetItemId,
                userAmount = userAmount?.toDouble()
        )
    }

}
