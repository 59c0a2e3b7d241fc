package norbevel.novi.sportsbook.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.ui.viewmodels.PartialButtonState
import norbevel.novi.sportsbook.ui.viewmodels.PartialCashOutViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PartialType
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.ApplyPartialCashOutViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.AutoCashOutViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.PartialViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.StopLossViewModel
import norbevel.novi.sportsbook.utils.extensions.addOneExtraZeroDigit
import norbevel.novi.sportsbook.utils.extensions.safeDismiss
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import novi.bluebrown.library.sportsbook.internal.models.SubmitAutoCashOutRulesModel
import novi.bluebrown.library.sportsbook.internal.models.SubmitPartialRuleModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The partial, auto and stop-loss cash-out sheet of an open bet, opened from its footer's partial
 * button: one rule is chosen, its amount typed, and the button applies it through the page that
 * opened the sheet. A rule that stands shows in its field, and the button removes it. An amount
 * the rule's range refuses shows an error on its field; a rule the page's request fails to set or
 * remove shows the sheet's error, and the sheet stays open (the page closes it once a rule is set
 * or removed).
 */
class PartialCashOutBottomSheet : BottomSheetDialogFragment() {

    private val viewModel by viewModel<PartialCashOutViewModel>()
    private val states = MutableLiveData<ViewState>()
    private var buttonState = PartialButtonState.NON_APPLICABLE
    private var typing = true

    var submitRule: (SubmitAutoCashOutRulesModel, () -> Unit) -> Unit = { _, _ -> }
    var cancelRule: (String, () -> Unit) -> Unit = { _, _ -> }
    var submitPartialRule: (SubmitPartialRuleModel) -> Unit = {}
    var dismissed: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.partial_cash_out_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val errorText = view.findViewById<TextView>(R.id.errorText)
        val applyButton = view.findViewById<Button>(R.id.applyButton)
        val typeGroup = view.findViewById<RadioGroup>(R.id.partialTypeGroup)
        val toggles = mapOf(
            R.id.partialToggle to PartialType.PARTIALCASHOUT,
            R.id.autoCashoutToggle to PartialType.AUTOCASHOUT,
            R.id.stopLossToggle to PartialType.STOPLOSSCASHOUT
        )
        val amounts = mapOf(
            PartialType.PARTIALCASHOUT to view.findViewById<EditText>(R.id.partialAmount),
            PartialType.AUTOCASHOUT to view.findViewById<EditText>(R.id.autoCashoutAmount),
            PartialType.STOPLOSSCASHOUT to view.findViewById<EditText>(R.id.stopLossAmount)
        )
        viewModel.setDataStream(states)
        states.observe(viewLifecycleOwner) { state ->
            val rows = (state as? ViewState.Loaded)?.result as? List<*> ?: return@observe
            rows.filterIsInstance<ApplyPartialCashOutViewModel>().firstOrNull()?.let { apply ->
                buttonState = apply.partialButtonCurrentState
                errorText.text = apply.errorMsgRes?.let(::getString)
            }
            val partial = rows.filterIsInstance<PartialViewModel>().first()
            val auto = rows.filterIsInstance<AutoCashOutViewModel>().first()
            val stopLoss = rows.filterIsInstance<StopLossViewModel>().first()
            val chosen = partial.partialToggled || auto.autoCashoutToggled || stopLoss.isStopLossToggled
            // Accepting changed values clears the chosen rule; the group shows none, so it can be chosen again.
            if (!chosen) typeGroup.clearCheck()
            // Until a rule is chosen, the rule the ticket holds shows its amount and the button
            // removes it.
            val standing = when {
                chosen -> null
                auto.isAutoCashOutRuleEnabled -> PartialType.AUTOCASHOUT
                stopLoss.isStopLossCashOutRuleEnabled -> PartialType.STOPLOSSCASHOUT
                else -> null
            }
            if (standing != null && buttonState == PartialButtonState.NON_APPLICABLE) buttonState = PartialButtonState.PENDING_REMOVE_RULE
            applyButton.setText(if (buttonState == PartialButtonState.PENDING_REMOVE_RULE) R.string.partial_cash_out_remove_rule else R.string.partial_cash_out_apply)
            // Each field shows the amount its rule holds now, and the error of the chosen rule's
            // amount; the keys that change it are not handed back.
            val shown = listOf(
                Triple(PartialType.PARTIALCASHOUT, partial.partialAmount, partial.showErrorMessage && partial.partialToggled),
                Triple(PartialType.AUTOCASHOUT, if (standing == PartialType.AUTOCASHOUT) auto.autoCashoutUpperLimit.toString().addOneExtraZeroDigit() else auto.threshold,
                    auto.showAutoCashoutError && auto.autoCashoutToggled),
                Triple(PartialType.STOPLOSSCASHOUT, if (standing == PartialType.STOPLOSSCASHOUT) stopLoss.stopLossUpperLimit.toString().addOneExtraZeroDigit() else stopLoss.stopLossAmount,
                    stopLoss.showStopLossError && stopLoss.isStopLossToggled)
            )
            shown.forEach { (type, amount, error) ->
                val field = amounts.getValue(type)
                val message = if (error) getString(AMOUNT_ERRORS.getValue(type)) else null
                if (field.error?.toString() != message) field.error = message
                if (field.text.toString() == amount) return@forEach
                typing = false
                field.setText(amount)
                typing = true
            }
        }
        viewModel.initData(model)

        typeGroup.setOnCheckedChangeListener { group, checkedId ->
            // Clearing the group also reports the button it unchecks; only a checked button chooses its rule.
            toggles[checkedId]?.takeIf { group.findViewById<RadioButton>(checkedId).isChecked }?.let { viewModel.handlePartialTypeStatus(it, true) }
        }
        amounts.forEach { (type, field) -> field.addTextChangedListener(AmountKeys(type)) }
        applyButton.setSafeOnClickListener {
            viewModel.setButtonStateAction(
                buttonState,
                // A refusal marks the model as the data factory reads it: the rule's error, or the
                // removal's.
                submitRuleCallback = { (rule, type) -> submitRule(rule) { viewModel.updateData(model.copy(errorState = mapOf(type to true))) } },
                removeRuleCallback = { (ticketId, _) -> cancelRule(ticketId) { viewModel.updateData(model.copy(cancelRuleError = true)) } },
                submitPartialRuleCallback = { submitPartialRule(it); safeDismiss() },
                dismissRequestCallback = { safeDismiss() }
            )
        }
    }

    /** The ticket's model as the page last handed it, kept in the arguments. */
    private var model: PartialCashoutModel
        get() = requireNotNull(requireArguments().getParcelable(MODEL))
        set(value) = requireArguments().putParcelable(MODEL, value)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissed()
    }

    /** Hands the view model each key typed into a rule's amount field, and a delete key for each one removed. */
    private inner class AmountKeys(private val type: PartialType) : TextWatcher {
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            if (!typing) return
            repeat(before) { viewModel.setUserAmountForPartialType(type, getString(R.string.keyboard_tag_delete)) }
            text.substring(start, start + count).forEach { viewModel.setUserAmountForPartialType(type, it.toString()) }
        }

        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(text: Editable) {}
    }

    companion object {
        private const val TAG = "PartialCashOutBottomSheet"
        private const val MODEL = "PARTIAL_CASHOUT_MODEL"
        private val AMOUNT_ERRORS = mapOf(
            PartialType.PARTIALCASHOUT to R.string.partial_amount_error,
            PartialType.AUTOCASHOUT to R.string.auto_cash_out_amount_error,
            PartialType.STOPLOSSCASHOUT to R.string.stop_loss_amount_error
        )

        /**
         * Follows a page's partial cash-out model: a model opens the sheet (host joins it to the
         * page), a later one updates the open sheet, null closes it.
         */
        fun follow(fragmentManager: FragmentManager, host: PartialCashOutBottomSheet.() -> Unit): (PartialCashoutModel?) -> Unit = { model ->
            val open = fragmentManager.findFragmentByTag(TAG) as? PartialCashOutBottomSheet
            when {
                model == null -> open?.safeDismiss()
                open != null -> open.apply(host).viewModel.updateData(model.also { open.model = it })
                else -> PartialCashOutBottomSheet().apply { arguments = bundleOf(MODEL to model); host() }.showNow(fragmentManager, TAG)
            }
        }
    }
}
