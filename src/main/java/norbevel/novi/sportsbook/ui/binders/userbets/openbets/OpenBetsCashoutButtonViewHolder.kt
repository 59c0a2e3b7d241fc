/*
 * Shows an open bet's cash-out button in its expanded form. A bind hands the conformer to
 * bindCashoutButtonView and draws its current state at once with onNewState. When the row is
 * attached it calls attachCashoutButtonView, and when it is detached it calls
 * disposeCashoutButtonView.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCashoutButtonBinderModel
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegateImpl
import rx.Subscription

/**
 * The cash-out button of an expanded open bet. The conformer draws the button and follows the
 * bet's cash-out state while the row shows; each state also draws the label, the cancel of a
 * confirmation, the error and the offer's progress.
 */
class OpenBetsCashoutButtonViewHolder(view: View) :
    BaseItemViewHolder<OpenBetsCashoutButtonBinderModel>(view), CashoutButtonViewConformer {

    /**
     * Passed to cashoutButtonText, so the label is the one for the expanded button.
     */
    override val type = CashoutButtonViewType.EXPANDED
    override var data: CashoutButtonConformer? = null
    override var cashoutStatesSubscriber: Subscription? = null
    override val cashoutButtonBinding: View = view

    private val label: TextView = view.findViewById(R.id.cashoutButtonText)
    private val cancel: View = view.findViewById(R.id.cashoutCancelBtn)
    private val error: TextView = view.findViewById(R.id.cashoutErrorTxt)
    private val progress: ProgressBar = view.findViewById(R.id.cashoutPercentagePrg)

    override fun bind(data: OpenBetsCashoutButtonBinderModel) {
        // Without a conformer the bind stops here and the views keep what they last showed.
        val conformer = data.cashoutButtonConformer ?: return
        bindCashoutButtonView(conformer)
        onNewState(conformer)
    }

    override fun onAttach() = attachCashoutButtonView()

    override fun onDetach() = disposeCashoutButtonView()

    override fun onNewState(data: CashoutButtonConformer) {
        // cashoutButtonText returns a function, which is called here with a string delegate built
        // from this holder's context.
        label.text = data.cashoutButtonText(type)(GetStringDelegateImpl(context))
        // The text colour is the second half of the conformer's background and text colour pair.
        label.setTextColor(ContextCompat.getColor(context, data.getBackgroundResourceAndTextColorPair().second))
        cancel.visibility = data.buttonCancellationVisibility()
        cancel.setOnClickListener(data.cancelClickLister())
        error.visibility = data.errorTextViewVisibility()
        error.text = data.errorMessage
        progress.visibility = data.progressVisibility
        progress.progress = data.cashoutProgressBarPercentage
        // The progress drawable is looked up again for every state, so it follows the conformer's
        // choice.
        progress.progressDrawable = ContextCompat.getDrawable(context, data.cashoutProgressBarProgressDrawable())
    }
}
