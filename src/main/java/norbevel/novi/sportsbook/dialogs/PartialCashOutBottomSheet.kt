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

    var submitRule: (SubmitAutoCashOutRulesModel) -> Unit = {}
    var cancelRule: (String) -> Unit = {}
    var submitPartialRule: (SubmitPartialRuleModel) -> Unit = {}
    var dismissed: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.partial_cash_out_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val errorText = view.findViewById<TextView>(R.id.errorText)
        viewModel.setDataStream(states)
        states.observe(viewLifecycleOwner) { state ->
            val apply = ((state as? ViewState.Loaded)?.result as? List<*>)?.filterIsInstance<ApplyPartialCashOutViewModel>()?.firstOrNull()
            apply ?: return@observe
            buttonState = apply.partialButtonCurrentState
            errorText.text = apply.errorMsgRes?.let(::getString)
        }
        viewModel.initData(requireNotNull(requireArguments().getParcelable(MODEL)))

        val types = mapOf(
            R.id.partialToggle to (PartialType.PARTIALCASHOUT to R.id.partialAmount),
            R.id.autoCashoutToggle to (PartialType.AUTOCASHOUT to R.id.autoCashoutAmount),
            R.id.stopLossToggle to (PartialType.STOPLOSSCASHOUT to R.id.stopLossAmount)
        )
        view.findViewById<RadioGroup>(R.id.partialTypeGroup).setOnCheckedChangeListener { _, checkedId ->
            types[checkedId]?.let { viewModel.handlePartialTypeStatus(it.first, true) }
        }
        types.values.forEach { (type, amountId) ->
            view.findViewById<EditText>(amountId).addTextChangedListener(AmountKeys(type))
        }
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
