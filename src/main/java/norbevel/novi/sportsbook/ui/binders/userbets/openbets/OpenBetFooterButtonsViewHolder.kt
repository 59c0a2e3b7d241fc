/*
 * Renders the footer of an open bet: the partial cashout, rebet, share and notification buttons,
 * each shown or hidden from the bound model's flags and styled from its buttonsConformer. bind
 * stores the model, subscribes to CashoutManager.subjectCashOutStates and then draws each button.
 * onDetach cancels the subscription and onAttach re-creates it from the stored model. Each emitted
 * map of cashout states redraws only the partial cashout button, using a copy of the model that
 * carries the state for this bet's idIssued.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.util.Log
import android.view.View
import norbevel.novi.app_hint.conformer.HintConformer
import norbevel.novi.app_hint.conformer.ToolTipsSysname
import norbevel.novi.app_hint.tooltip.HintToolTipData
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.HolderUserBetsFooterButtonsBinding
import norbevel.novi.sportsbook.managers.CashoutManager
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.userbets.BetFooterButtonsBinderModel
import norbevel.novi.sportsbook.ui.adapters.binders.setTintColor
import norbevel.novi.sportsbook.utils.extensions.setDrawableColor
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.Subscription

class OpenBetFooterButtonsViewHolder(
    private val binding: HolderUserBetsFooterButtonsBinding,
    private val shareAction: (betId: String?) -> Unit,
    private val toggleBetNotification: ((Pair<String, Boolean>) -> Unit)?,
    private val rebetAction: (betId: String?) -> Unit,
    private val hintConformer: HintConformer? = null,
) : BaseItemViewHolder<BetFooterButtonsBinderModel>(binding.root) {

    /**
     * Live subscription to cashout state updates, or null before the first bind; it is replaced on
     * each bind and cancelled on detach.
     */
    private var cashoutStatesSubscriber: Subscription? = null

    /**
     * Last bound model, kept so onAttach can resubscribe without a new bind call.
     */
    private var boundData: BetFooterButtonsBinderModel? = null

    override fun bind(data: BetFooterButtonsBinderModel) {
        boundData = data
        // Subscribing first cancels the subscription left over from the model this recycled holder
        // showed before, so old bets stop redrawing this row.
        initCashoutStateSubscriber(data)
        setPartialCashoutButton(data)
        setRebetButton(data)
        setShareButton(data)
        setNotificationsButton(data)
    }

    // A cached holder can be reattached without a new bind, so the subscription starts again here.
    override fun onAttach() {
        val data = boundData ?: return
        // Resubscribes when there is no subscription (null) or after onDetach unsubscribed it
        // (true), and skips only when one is still active (false), which avoids a duplicate
        // listener.
        if (cashoutStatesSubscriber?.isUnsubscribed != false) initCashoutStateSubscriber(data)
    }

    override fun onDetach() {
        super.onDetach()
        cashoutStatesSubscriber?.unsubscribe()
    }

    private fun initCashoutStateSubscriber(data: BetFooterButtonsBinderModel) {
        cashoutStatesSubscriber?.unsubscribe()
        cashoutStatesSubscriber = CashoutManager.subjectCashOutStates
            .subscribe({
                // Each emission launches on the main dispatcher so the view changes in
                // setPartialCashoutButton run on the UI thread.
                CoroutineScope(Dispatchers.Main).launch {
                    togglePartialCashoutButton(data).invoke(it)
                }
            }, {
                Log.e("OpenBetFooterButtonsView", "CashoutManager.subjectCashOutStates subscribe error", it)
            })
    }

    fun setPartialCashoutButton(data: BetFooterButtonsBinderModel) {
        // A hidden button keeps its earlier listener and styling; only visibility changes, and the
        // next visible render sets them again.
        if (!data.showPartialCashoutButton) {
            binding.partialCashoutButton.visibility = View.GONE
            return
        }

        binding.partialCashoutButton.apply {
            setTintColor(data.buttonsConformer.partialCashoutBackgroundColor)
            binding.partialCashoutIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.partialCashoutButton.context,
                    data.partialCashoutIcon()
                )
            )
            // When enabled, a tap runs the model's partialClickLister. When disabled, the icon is
            // dimmed to 0.7 alpha and the button is made non-clickable.
            if (data.isPartialCashoutEnabled) {
                setSafeOnClickListener(data.partialClickLister())
                isClickable = true
                binding.partialCashoutIcon.alpha = 1f
            } else {
                isClickable = false
                binding.partialCashoutIcon.alpha = 0.7f
            }

            visibility = View.VISIBLE
        }
    }

    private fun setRebetButton(data: BetFooterButtonsBinderModel) {
        if (!data.showRebetButton) {
            binding.reBetButton.visibility = View.GONE
            return
        }
        binding.reBetButton.apply {
            setSafeOnClickListener { rebetAction.invoke(data.idIssued) }
            // If the model supplies a background drawable resource, it is used and then tinted; if
            // it returns null, the conformer color is set as a plain background instead.
            data.rebetButtonBackground()?.let {
                background = ContextCompat.getDrawable(context, it)
                setTintColor(data.buttonsConformer.rebetBackgroundColor)
            } ?: run {
                setBackgroundColor(ContextCompat.getColor(context, data.buttonsConformer.rebetBackgroundColor))
            }
            // No tooltip is created without a hintConformer. Otherwise the returned function is
            // invoked with ToolTipsSysname.Rebet to show the rebet hint on this button.
            hintConformer?.createTooltip(
                binding.reBetButton.context,
                this,
                listOf(
                    HintToolTipData(
                        titleString = binding.reBetButton.context.getString(R.string.rebet_tool_title),
                        description = binding.reBetButton.context.getString(R.string.rebet_tool_desk)
                    )
                )
            )?.invoke(ToolTipsSysname.Rebet)

            binding.reBetText.setTextColor(ContextCompat.getColor(context, data.buttonsConformer.rebetTextColor))
            // The same conformer text color is also passed to setDrawableColor for the rebet text.
            binding.reBetText.setDrawableColor(0, data.buttonsConformer.rebetTextColor)
        }
        binding.reBetButton.visibility = View.VISIBLE
    }

    private fun setShareButton(data: BetFooterButtonsBinderModel) {
        if (!data.showShareButton) {
            binding.shareButton.visibility = View.GONE
            return
        }
        binding.shareButton.apply {
            setSafeOnClickListener { shareAction.invoke(data.idIssued) }
            // Mirrors the rebet background rule: a drawable from the model is tinted, and a null
            // drawable falls back to the plain share color.
            data.shareButtonBackground()?.let {
                background = ContextCompat.getDrawable(context, it)
                setTintColor(data.buttonsConformer.shareBackgroundColor)
            } ?: run {
                setBackgroundColor(ContextCompat.getColor(context, data.buttonsConformer.shareBackgroundColor))
            }

            binding.shareText.setTextColor(ContextCompat.getColor(context, data.buttonsConformer.shareTextColor))
            binding.shareText.setDrawableColor(0, data.buttonsConformer.shareTextColor)
        }
        binding.shareButton.visibility = View.VISIBLE
    }

    private fun setNotificationsButton(data: BetFooterButtonsBinderModel) {
        if (!data.showNotificationButton) {
            binding.notificationsButton.visibility = View.GONE
            return
        }
        binding.notificationsButton.apply {
            // A tap sends the bet id with the current enabled flag, so the receiver decides the
            // new setting. A null idIssued or a null callback makes the tap do nothing.
            setSafeOnClickListener { data.idIssued?.let { toggleBetNotification?.invoke(Pair(it, data.betNotificationEnabled)) } }
            setTintColor(data.buttonsConformer.notificationBackgroundColor)
            binding.notificationsIcon.setImageDrawable(ContextCompat.getDrawable(binding.notificationsButton.context, data.notificationIcon()))

            visibility = View.VISIBLE
        }
    }

    /**
     * Returns a handler for one state map. When the map holds no entry for this bet's idIssued,
     * nothing is redrawn. Otherwise the button is re-rendered from a copy of the model with only
     * state replaced, e.g. map {"42" to someState} with idIssued "42" redraws using someState.
     */
    fun togglePartialCashoutButton(
        data: BetFooterButtonsBinderModel
    ): (Map<String, CashoutStates>) -> Unit = {
        it[data.idIssued]?.let { state ->
            setPartialCashoutButton(
                data.copy(
                    state = state
                )
            )
        }
    }
}
