package norbevel.novi.sportsbook.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import norbevel.novi.sportsbook.utils.extensions.safeDismiss
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import novi.bluebrown.library.sportsbook.internal.models.SubmitAutoCashOutRulesModel
import novi.bluebrown.library.sportsbook.internal.models.SubmitPartialRuleModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The partial, auto and stop-loss cash-out sheet of an open bet, opened from its footer's partial
 * button: one rule is chosen, its amount typed, and the button applies it through the page that
 * opened the sheet. A rule that stands can be removed the same way.
 */
class PartialCashOutBottomSheet : BottomSheetDialogFragment() {

    private val viewModel by viewModel<PartialCashOutViewModel>()
    private val states = MutableLiveData<ViewState>()
    private var buttonState = PartialButtonState.NON_APPLICABLE
    private var typing = true

    var submitRule: (SubmitAutoCashOutRulesModel) -> Unit = {}
    var cancelRule: (String) -> Unit = {}
    var submitPartialRule: (SubmitPartialRuleModel) -> Unit = {}
    var dismissed: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.partial_cash_out_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val errorText = view.findViewById<TextView>(R.id.errorText)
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
            // Each field shows the amount its rule holds now; the keys that change it are not
            // handed back.
            val shown = rows.filterIsInstance<PartialViewModel>().map { PartialType.PARTIALCASHOUT to it.partialAmount } +
                rows.filterIsInstance<AutoCashOutViewModel>().map { PartialType.AUTOCASHOUT to it.threshold } +
                rows.filterIsInstance<StopLossViewModel>().map { PartialType.STOPLOSSCASHOUT to it.stopLossAmount }
            shown.forEach { (type, amount) ->
                val field = amounts.getValue(type)
                if (field.text.toString() == amount) return@forEach
                typing = false
                field.setText(amount)
                typing = true
            }
        }
        viewModel.initData(requireNotNull(requireArguments().getParcelable(MODEL)))

        view.findViewById<RadioGroup>(R.id.partialTypeGroup).setOnCheckedChangeListener { _, checkedId ->
            toggles[checkedId]?.let { viewModel.handlePartialTypeStatus(it, true) }
        }
        amounts.forEach { (type, field) -> field.addTextChangedListener(AmountKeys(type)) }
        view.findViewById<View>(R.id.applyButton).setSafeOnClickListener {
            viewModel.setButtonStateAction(
                buttonState,
                submitRuleCallback = { (rule, _) -> submitRule(rule); safeDismiss() },
                removeRuleCallback = { (ticketId, _) -> cancelRule(ticketId); safeDismiss() },
                submitPartialRuleCallback = { submitPartialRule(it); safeDismiss() },
                dismissRequestCallback = { safeDismiss() }
            )
        }
    }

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

        /**
         * Follows a page's partial cash-out model: a model opens the sheet (host joins it to the
         * page), a later one updates the open sheet, null closes it.
         */
        fun follow(fragmentManager: FragmentManager, host: PartialCashOutBottomSheet.() -> Unit): (PartialCashoutModel?) -> Unit = { model ->
            val open = fragmentManager.findFragmentByTag(TAG) as? PartialCashOutBottomSheet
            when {
                model == null -> open?.safeDismiss()
                open != null -> open.viewModel.updateData(model)
                else -> PartialCashOutBottomSheet().apply { arguments = bundleOf(MODEL to model); host() }.show(fragmentManager, TAG)
            }
        }
    }
}
