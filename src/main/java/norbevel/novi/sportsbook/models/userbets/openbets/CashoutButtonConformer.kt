package norbevel.novi.sportsbook.models.userbets.openbets

import android.view.View
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.CashoutManager
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.CashoutButtonViewType
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate
import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import norbevel.novi.sportsbook.utils.extensions.stringCurrencyFormatted
import norbevel.novi.sportsbook.utils.extensions.toDate
import norbevel.novi.sportsbook.utils.extensions.toStringFormat
import norbevel.novi.sportsbook.utils.extensions.open_bets.getCashoutPercentage
import norbevel.novi.sportsbook.utils.extensions.open_bets.getPartialCashoutModel
import norbevel.novi.sportsbook.utils.extensions.open_bets.autoCashOutRuleExists
import norbevel.novi.sportsbook.utils.extensions.open_bets.cashouted
import norbevel.novi.sportsbook.utils.extensions.open_bets.cashoutable
import norbevel.novi.sportsbook.utils.extensions.open_bets.isPartialAvailable
import norbevel.novi.sportsbook.utils.extensions.open_bets.isAutoCashOutOffered
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashOutFinancials
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.cashoutReturns
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.returns
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import java.util.Locale

/**
 * Equality of this data class covers every primary constructor property, including the click
 * callback lambda and the mutable errorMessage and showRebetButton.
 */
data class CashoutButtonConformer(
    val id: String?,
    val state: CashoutStates? = null,
    var errorMessage: String? = null,
    val buttonClickCallback: (Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit,
    val cashoutProgressBarPercentage: Int,
    private val cashoutReturns: Double,
    private val partialCashoutModel: PartialCashoutModel,
    private val autoCashoutRuleExists: Boolean,
    private val betAmount: Double?,
    private val cashOutFinancials: CashOutFinancials?,
    private val cashouted: Boolean,
    val cashoutable: Boolean,
    private val isPartialAvailable: Boolean,
    private val autoCashoutEnabled: Boolean,
    val dateIssued: String,
    val idIssued: String,
    val colorConf: CashoutButtonColorConformer,
    val amount: String?,
    val cashOutAmount: String?,
    val betDiscount: Double?,
    var showRebetButton: Boolean
) {

    // once done, show the cashout payout and fall back to the formatted returns
    val amountCashOut = if (state == CashoutStates.DONE) {
        cashOutFinancials?.payout?.currencyFormatted() ?: cashOutAmount?.stringCurrencyFormatted()
    } else amount

    /**
     * The image shows only once the cashout is DONE.
     */
    val cashOutImgVisibility: Int =
        if (state != CashoutStates.DONE) View.GONE else View.VISIBLE

    /**
     * Worked out once. This is fine because state and cashoutable never change on this instance.
     */
    val isCashoutButtonEnabled by lazy {
        getIsCashoutButtonEnabled(cashoutable).invoke(state)
    }

    /**
     * A null state counts as not being in confirmation, so the progress bar shows whenever the bet
     * is cashoutable.
     */
    val progressVisibility =
        if (cashoutable && state != CashoutStates.CONFIRMATION)
            View.VISIBLE
        else
            View.GONE

    /**
     * Lazy, so every click passes the same model instance.
     */
    private val cashoutButtonClickModel by lazy {
        CashoutButtonClickModel(
            ticketId = id,
            betAmount,
            cashoutFinancials = cashOutFinancials,
        )
    }

    /**
     * Never visible after a cashout or while in the error or loading state. Otherwise it needs the
     * bet to be cashoutable and either partial cashout or auto cashout to be offered.
     */
    private val isPartialCashoutVisible by lazy {
        if (cashouted || state == CashoutStates.ERROR || state == CashoutStates.LOADING) {
            false
        } else
            (!cashouted && state != CashoutStates.ERROR) && state != CashoutStates.LOADING && cashoutable && (isPartialAvailable || autoCashoutEnabled)
    }

    fun cashoutProgressBarProgressDrawable(): Int{
        // A value of 50 or more is green, so 49 shows yellow and 50 shows green.
        if (cashoutProgressBarPercentage >= 50)
            return R.drawable.shape_progress_rounded_green
        return R.drawable.shape_progress_rounded_yellow
    }

    fun buttonLoadingVisibility(): Int =
        if (state == CashoutStates.LOADING) View.VISIBLE
        else View.GONE

    fun buttonCancellationVisibility() = if (state == CashoutStates.CONFIRMATION) View.VISIBLE else View.GONE

    /**
     * Hidden exactly when the loading indicator is shown, so only one of the two is visible at a
     * time.
     */
    fun cashoutButtonVisibility(): Int = if (state != CashoutStates.LOADING) View.VISIBLE
                                else View.GONE

    fun errorTextViewVisibility(): Int = if (state == CashoutStates.ERROR) View.VISIBLE
    else View.GONE

    /**
     * Returns a lambda so string lookup waits until a GetStringDelegate is supplied at bind time.
     */
    fun cashoutButtonText(cashoutViewType: CashoutButtonViewType): (GetStringDelegate) -> CharSequence =
        {
            getCashoutButtonText(
                cashoutViewType,
                cashoutReturns,
                cashoutable,
                state == CashoutStates.DISABLED,
                state == CashoutStates.DONE,
                state == CashoutStates.CONFIRMATION,
                state == CashoutStates.ERROR,
                it
            ).invoke(Unit)
        }

    /**
     * A DONE state always makes isCashoutButtonEnabled false, so the DONE pair only needs the
     * disabled check. The ERROR and CONFIRMATION colours apply only while the button is enabled.
     */
    fun getBackgroundResourceAndTextColorPair(): Pair<Int, Int>{
        return ifElse<Pair<Int, Int>, Unit>(
            pairs = arrayOf(
                { isCashoutButtonEnabled && state == CashoutStates.ERROR } to {
                    colorConf.erroState()
                }, { !isCashoutButtonEnabled && state == CashoutStates.DONE } to {
                    colorConf.confirmationCashOut()
                }, { isCashoutButtonEnabled && state == CashoutStates.CONFIRMATION } to {
                    colorConf.confirmationState()
                },
                { isCashoutButtonEnabled } to {
                    colorConf.normalState()
                }
            )
        )(Unit)
    }

    fun buttonTextSize(cashoutViewType: CashoutButtonViewType) =
        if (cashoutViewType ==  CashoutButtonViewType.EXPANDED){
            R.dimen.cashout_button_expanded_text_size_medium
        }
        else{
            R.dimen.cashout_button_collapsed_text_size
        }


    fun buttonTextLineHeight(cashoutViewType: CashoutButtonViewType): Int? {
        if (cashoutViewType ==  CashoutButtonViewType.COLLAPSED){
            // A null state is treated the same as DEFAULT. Every other state or view type returns
            // null.
            if (state == null || state == CashoutStates.DEFAULT){
                return R.dimen.cashout_button_collapsed_line_height
            }
        }
        return null
    }

    fun buttonTextLineHeightMultiplier(cashoutViewType: CashoutButtonViewType): Int? {
        if (cashoutViewType ==  CashoutButtonViewType.COLLAPSED){
            if (state == null || state == CashoutStates.DEFAULT){
                return R.dimen.cashout_button_collapsed_line_height_multiplier
            }
        }
        return null
    }

    /**
     * Clicks outside CONFIRMATION do nothing, so cancelling can only come from the confirmation
     * step.
     */
    fun cancelClickLister(): View.OnClickListener = View.OnClickListener {
        if (state == CashoutStates.CONFIRMATION) {
            CashoutManager.cancelConfirmation(id)
        }
    }

    /**
     * Sends the state this instance was built with, not any later state, because state is a val.
     */
    fun buttonClickListener(): View.OnClickListener = View.OnClickListener {
        buttonClickCallback.invoke(cashoutButtonClickModel to state)
    }

    /**
     * Disabled is tested before the other states. The error text needs cashout to be available,
     * and the returns text is the case for an available cashout with no other state set.
     */
    private fun getCashoutButtonText(
        cashoutViewType: CashoutButtonViewType,
        cashoutReturns: Double,
        isCashoutAvailable: Boolean,
        isDisabled: Boolean,
        isDone: Boolean,
        isConfirmation: Boolean,
        isError: Boolean,
        getStringDelegate: GetStringDelegate
    ): (Unit) -> CharSequence = ifElse<CharSequence, Unit>(
        pairs = arrayOf(
            isDisabled.mySelf() to cashoutTextOption1(getStringDelegate),
            (isCashoutAvailable && isError).mySelf() to cashoutTextOption2(getStringDelegate),
            (isDone).mySelf() to cashoutTextOption3(getStringDelegate),
            (isConfirmation).mySelf() to cashoutTextOption4(getStringDelegate),
            (isCashoutAvailable).mySelf() to getCashoutReturnsString(
                cashoutViewType,
                getStringDelegate
            )
        )
    )

    private fun getCashoutReturnsString(
        cashoutViewType: CashoutButtonViewType,
        getStringDelegate: GetStringDelegate
    ): (Unit) -> CharSequence = cashoutReturnsText(getStringDelegate, cashoutViewType)

    // the button is only usable while cashout is available and not finished or disabled
    private fun getIsCashoutButtonEnabled(isCashoutAvailable: Boolean): (CashoutStates?) -> Boolean =
        { state ->
            isCashoutAvailable && state != CashoutStates.DISABLED && state != CashoutStates.DONE
        }

    /**
     * Builds the button from an open bet. The percentage is truncated by toInt, so 49.9 becomes
     * 49. idIssued prefixes the ticket id, so "123" gives "#123". dateIssued is empty when
     * placedAt is missing or does not parse. showRebetButton always starts as true.
     */
    constructor(
        data: OpenBetsItemModel,
        state: CashoutStates? = null,
        errorMessage: String? = null,
        buttonClickCallback: (Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit,
        colorConf: CashoutButtonColorConformer,
    ) : this(
        id = data.ticketId,
        state = state,
        errorMessage = errorMessage,
        buttonClickCallback = buttonClickCallback,
        cashoutProgressBarPercentage = data.getCashoutPercentage().toInt(),
        cashoutReturns = data.cashoutReturns.toDouble(),
        partialCashoutModel = data.getPartialCashoutModel(),
        autoCashoutRuleExists = data.autoCashOutRuleExists(),
        betAmount = data.placedFinancials?.amount,
        cashOutFinancials = data.cashoutFinancials,
        cashouted = data.cashouted(),
        cashoutable = data.cashoutable(),
        isPartialAvailable = data.isPartialAvailable(),
        autoCashoutEnabled = data.isAutoCashOutOffered(),
        dateIssued = data.placedAt?.toDate(DateFormatType.responseLong)
            ?.toStringFormat(DateFormatType.longDateAndShortTimeSlash, Locale.getDefault()) ?: "",
        idIssued = "#" + data.ticketId,
        colorConf = colorConf,
        amount = data.cashoutFinancials?.payout?.currencyFormatted(),
        cashOutAmount = data.returns?.currencyFormatted(),
        betDiscount = data.placedFinancials?.costDiscount,
        showRebetButton = true,
    )
}
