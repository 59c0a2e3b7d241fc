/*
 * Keeps a cash-out button view in step with the cash-out states published by CashoutManager.
 * Implementers supply the root view, a slot for the current data and a slot for the Rx
 * subscription. Binding stores the model, paints the button and replaces any earlier subscription.
 * Attaching subscribes again using the stored data, and disposing unsubscribes. Each emitted map
 * is looked up by the bet's id, and a matching state is copied into the data, repainted on the
 * main dispatcher and passed to onNewState.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.CashoutManager
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonConformer
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import rx.Subscription

interface CashoutButtonViewConformer {

    val type : CashoutButtonViewType
    var data: CashoutButtonConformer?
    var cashoutStatesSubscriber: Subscription?
    val cashoutButtonBinding: View

    fun attachCashoutButtonView() {
        // Does nothing until bindCashoutButtonView has stored data at least once.
        data?.let { initCashoutStateSubscriber(it) }
    }

    fun bindCashoutButtonView(data: CashoutButtonConformer) {
        initCashoutStateSubscriber(data)
        bindModel(data)

    }

    private fun bindModel(data: CashoutButtonConformer) {
        // Storing the model lets a later attachCashoutButtonView subscribe again without a new
        // bind.
        this.data = data
        bindCashoutButton(data)
    }

    fun disposeCashoutButtonView() {
        // The field keeps the dead subscription, and the next subscribe call overwrites it.
        cashoutStatesSubscriber?.unsubscribe()
    }

    private fun bindCashoutButton(data: CashoutButtonConformer) {

        val cashoutContainer = cashoutButtonBinding.findViewById<FrameLayout>(
            R.id.openBetsCashoutBtnContainer
        )

        val cashoutProgressBar = cashoutContainer.findViewById<ProgressBar>(
            R.id.cashoutViewPrg
        )

        val cashOutSuccessImg = cashoutButtonBinding.findViewById<ImageView>(
            R.id.cashOutSuccessImg
        )

        val openBetsCashoutAmountTxt = cashoutButtonBinding.findViewById<TextView>(
            R.id.openBetsCashoutAmountTxt
        )

        // The model decides the background drawable and text colour from its state. The colour is
        // not applied here.
        val (backgroundResource, textColor) = data.getBackgroundResourceAndTextColorPair()

        cashoutContainer?.isEnabled = data.isCashoutButtonEnabled
        cashOutSuccessImg.visibility = data.cashOutImgVisibility

        openBetsCashoutAmountTxt.text = data.amountCashOut

        cashoutContainer?.setBackgroundResource(backgroundResource)
        // The listener is taken from the current model on every bind, so a clicked button acts on
        // its latest state.
        cashoutContainer?.setSafeOnClickListener(data.buttonClickListener())

        cashoutProgressBar?.visibility = data.buttonLoadingVisibility()

        // Hook for implementers to adjust the view after the common fields are set. The default
        // below does nothing.
        handlingPartialButtonState(data)
    }

    fun handlingPartialButtonState(data: CashoutButtonConformer){
    }

    private fun initCashoutStateSubscriber(data: CashoutButtonConformer) {

        // Dropping the old subscription first stops repeated binds from stacking subscribers that
        // all repaint the same view.
        cashoutStatesSubscriber?.unsubscribe()

        cashoutStatesSubscriber = CashoutManager.subjectCashOutStates
            .subscribe(
                { isCashingOut ->
                    CoroutineScope(Dispatchers.Main).launch {
                        // Each emission is handed to the main dispatcher, so the views are touched
                        // on the UI thread whatever thread the subject emits on.
                        toggleButtonState(data)(isCashingOut)
                    }
                },
                { error -> Log.e("CashoutView", "CashoutManager.subjectCashOutStates subscribe error", error) }
            )
    }

    /**
     * The returned lambda captures the data passed at subscribe time. Each new state is therefore
     * copied onto that original data, not onto the previous copy. For example, with id "A" and map
     * {"A": s1}, the view is rebound with state s1. A map without "A" changes nothing.
     */
    private fun toggleButtonState(data: CashoutButtonConformer): (Map<String, CashoutStates>) -> Unit =
        { cashoutManagerMap ->
            // find this cashout's state in the map
            val state = cashoutManagerMap[data.id]
            state?.let {
                val newData = data.copy(state = state)
                bindModel(newData)
                onNewState(newData)
            }
        }

    /**
     * Called only after a state change from CashoutManager, not on a direct bind.
     */
    fun onNewState(data: CashoutButtonConformer)
}
