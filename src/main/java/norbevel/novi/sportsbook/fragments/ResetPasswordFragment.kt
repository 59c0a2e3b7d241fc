/*
 * Runs a three-field password reset form (current, new, confirm) and submits it through the shared
 * ResetPasswordViewModel. Each input layout reports its value and validity through a callback into
 * the view model, whose field updates come back to enable the button and flag mismatches or empty
 * fields. render() binds the password structure, which the view model builds from
 * RegisterViewModel fields, together with the current values. Observers are registered on resume
 * and removed on pause. A successful reset opens a bottom sheet that finishes the activity, and
 * back presses go to the view model's close logic.
 */
package norbevel.novi.sportsbook.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.databinding.FragmentResetPasswordBinding
import norbevel.novi.sportsbook.models.BottomMessageModel
import norbevel.novi.sportsbook.models.resetPassword.ResetPasswordFields
import norbevel.novi.sportsbook.ui.viewmodels.RegisterViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.ResetPasswordViewModel
import norbevel.novi.sportsbook.utils.extensions.safeDismiss
import norbevel.novi.sportsbook.utils.extensions.scrollToVisible

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.RegisterFieldModel
import novi.bluebrown.library.account.models.registration.ResetPasswordStatus

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ResetPasswordFragment : BaseFragment<ResetPasswordViewModel>() {

    override fun getLayoutRes(): Int = R.layout.fragment_reset_password
    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses safe calls, so observer
     * or callback updates that arrive without a view do nothing.
     */
    private var binding: FragmentResetPasswordBinding? = null
    override val viewModel by sharedViewModel<ResetPasswordViewModel>()
    private val viewModelRegister by sharedViewModel<RegisterViewModel>()
    /**
     * Also serves as a guard: non-null means the success sheet is already up. Failures set it back
     * to null so a later success can show the sheet again.
     */
    private var successResetPopUp: BottomMessageFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentResetPasswordBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initLayout(view: View) {
        initView()
        initListeners()
        initCallbacks()
    }

    override fun onResumeFromStart() {
        super.onResumeFromStart()
        // Every register-fields update asks the view model to build the password structure, which
        // then comes back through render() as Loaded.
        viewModelRegister.observeFields(this) { fields ->
            viewModel.getPasswordStructure(fields)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each field update re-checks the whole form. Example: old "abc1", new "xyz2", confirm
        // "xyz2", all complete, enables the button; new "abc1" would disable it because it equals
        // the old password.
        viewModel.observeFields(this) { fields ->
            binding?.changePasswordButton?.isEnabled = fields.passwordCompleted
                    && fields.newPasswordCompleted
                    && fields.confirmPasswordCompleted
                    && fields.newPassword == fields.confirmPassword
                    && fields.password != fields.newPassword
            handleUpdatePasswordValues(fields)
            handleEmptyEntries(fields)
        }

        // On true, logout runs first and the activity finishes only in its completion callback.
        viewModel.observeCloseWithLogout(this) { shouldLogout ->
            if (shouldLogout) {
                userViewModel.logout {
                    activity?.finish()
                }
            }
        }

        // The emitted pair holds the response first and the exception second. An exception shows a
        // generic message, a successful response opens the sheet, and any other response shows its
        // own message or the generic one.
        viewModel.observeResetPassword(this) {
            val response = it?.first
            val exception = it?.second
            if (exception != null) {
                binding?.errorLayout?.root?.visibility = View.VISIBLE
                binding?.errorLayout?.errorMessageTextView?.text = getString(R.string.message_something_went_wrong)
                successResetPopUp = null
                binding?.changePasswordButton?.startAnimationBack()
                // The button animation is already reversed on the line above, so returning here
                // skips the second reversal at the end.
                return@observeResetPassword
            } else if (response?.success == true) {
                binding?.errorLayout?.root?.visibility = View.GONE
                showSuccessResetPopUp(Unit)
            } else {
                binding?.errorLayout?.root?.visibility = View.VISIBLE
                successResetPopUp = null
                binding?.errorLayout?.errorMessageTextView?.text = response?.message ?: getString(R.string.message_something_went_wrong)
            }
            binding?.changePasswordButton?.startAnimationBack()
        }

        viewModel.observePostPoneReset(this) { shouldLogout ->
            if (shouldLogout) {
                activity?.finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing observers here pairs with registering them in onResume, so repeated resumes do
        // not stack duplicate observers.
        viewModel.stopObservation(this)
        viewModelRegister.stopObservation(this)
    }

    override fun render(viewState: ViewState) {
        when (viewState) {
            is ViewState.Loaded -> {
                // Loaded carries the password structure, which may be null, together with the
                // current field values. The same structure is applied to all three inputs.
                val data = viewState.result as Pair<RegisterFieldModel?, ResetPasswordFields>
                val passwordStructure = data.first
                val fields = data.second
                // The current-password input uses its own bind method with the isOldPassword flag.
                // The other two take their labels from string resources.
                binding?.passwordInputLayout?.bindResetOldPasswordData(
                    structure = passwordStructure,
                    data = fields.password,
                    isOldPassword = true
                )
                binding?.newPasswordInputLayout?.bindData(
                    structure = passwordStructure,
                    data = fields.newPassword,
                    labelString = getString(R.string.reset_password_new_password_label)
                )
                binding?.confirmPasswordInputLayout?.bindData(
                    structure = passwordStructure,
                    data = fields.confirmPassword,
                    labelString = getString(R.string.reset_password_confirm_password_label)
                )
            }
            is ViewState.Loading -> {

            }
            is ViewState.Error -> {

            }
        }
    }

    private fun initView() {
        binding?.changePasswordButton?.isEnabled = false
        val resetPasswordAction = NoviAccountStorage.shared.userSession?.resetPassword ?: "NoAction"
        // Only SoftReset picks the reminder text, and every other status gets the force text.
        // "NoAction" stands in when there is no session; a name that is no ResetPasswordStatus
        // constant gets the force text too.
        val fillFormTextRes = if (ResetPasswordStatus.entries.firstOrNull { it.name == resetPasswordAction } == ResetPasswordStatus.SoftReset) {
            R.string.reset_password_fill_form_text_reminder
        } else R.string.reset_password_fill_form_text_force
        binding?.fillFormTextView?.text = getString(fillFormTextRes)
    }

    private fun initListeners() {
        binding?.changePasswordButton?.apply {
            setBackgroundResource(R.drawable.selector_confirm_reset_passord)
        }
        binding?.passwordInputLayout?.bindListener(passwordCallback)
        binding?.newPasswordInputLayout?.bindListener(newPasswordCallback)
        binding?.confirmPasswordInputLayout?.bindListener(confirmPasswordCallback)

        // The animation started here is reversed by the reset-password observer once a response or
        // an exception arrives.
        binding?.changePasswordButton?.setOnClickListener {
            binding?.changePasswordButton?.startAnimation()
            viewModel.resetPassword()
        }
    }

    /**
     * A valid value is stored in the view model. An invalid one marks the field as an error and
     * scrolls its error text into view, using the layout's error line height, or 0 if the layout
     * is gone.
     */
    private val passwordCallback: (Boolean, String) -> Unit = { isFilledCorrect, value ->
        if (isFilledCorrect) {
            viewModel.passwordSuccessFull(value)
        } else {
            viewModel.passwordError()
            binding?.passwordInputLayout?.binding?.errorTextView?.run {
                scrollToVisible(this, binding?.passwordInputLayout?.lineHeightErrorTextView ?: 0)
            }
        }
    }

    private val newPasswordCallback: (Boolean, String) -> Unit = { isFilledCorrect, value ->
        if (isFilledCorrect) {
            viewModel.newPasswordSuccessFull(value)
        } else {
            viewModel.newPasswordError()
            binding?.newPasswordInputLayout?.binding?.errorTextView?.run {
                scrollToVisible(this, binding?.newPasswordInputLayout?.lineHeightErrorTextView ?: 0)
            }
        }
    }

    private val confirmPasswordCallback: (Boolean, String) -> Unit = { isFilledCorrect, value ->
        if (isFilledCorrect) {
            viewModel.confirmPasswordSuccessFull(value)
        } else {
            viewModel.confirmPasswordError()
            binding?.confirmPasswordInputLayout?.binding?.errorTextView?.run {
                scrollToVisible(this, binding?.confirmPasswordInputLayout?.lineHeightErrorTextView ?: 0)
            }
        }
    }

    /**
     * Shows at most one error per update, and the same-as-old check wins. Example: old "a", new
     * "a", confirm "b" marks only the new field, because the first branch matches.
     */
    private fun handleUpdatePasswordValues(resetPasswordFields: ResetPasswordFields) {
        if (resetPasswordFields.password == resetPasswordFields.newPassword && !resetPasswordFields.newPassword.isNullOrEmpty()) {
            binding?.newPasswordInputLayout?.bindError(getString(R.string.reset_password_new_password_different))
        } else if (resetPasswordFields.newPassword != resetPasswordFields.confirmPassword && !resetPasswordFields.confirmPassword.isNullOrEmpty()) {
            binding?.confirmPasswordInputLayout?.bindError(getString(R.string.reset_password_confirm_password_different))
        }
    }

    private fun initCallbacks() {

        // Created enabled and registered with this fragment as lifecycle owner, so it stops
        // handling back presses once the fragment's lifecycle ends.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleCloseAction()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun handleCloseAction() {
        // Falls back to an empty string when there is no session, unlike initView, which uses
        // "NoAction"; the view model receives the status as a raw string.
        val resetPasswordAction = NoviAccountStorage.shared.userSession?.resetPassword ?: ""
        viewModel.closeButtonClick(resetPasswordAction)
    }

    /**
     * Used both by the sheet's button and as its collapse action, so either way of leaving the
     * sheet finishes the activity.
     */
    private val closeAction: (Unit) -> Unit = {
        activity?.finish()
    }

    /**
     * Takes Unit so it can be called the same way as closeAction. It skips creating a second sheet
     * while one is recorded.
     */
    private val showSuccessResetPopUp: (Unit) -> Unit = {
        if (successResetPopUp == null) {
            showSuccessResetPasswordPopUp()
        }
    }

    private fun showSuccessResetPasswordPopUp() {
        activity?.supportFragmentManager?.let {

            // The named arguments are written in reverse order: first is the button text, and
            // second dismisses the sheet and then finishes the activity.
            val firstButton = Pair(
                second = { popUp: BottomMessageFragment ->
                    popUp.safeDismiss()
                    closeAction(Unit)
                },
                first = getString(R.string.reset_password_success_reset_close_btn_text)
            )

            // The sheet cannot be dismissed, so the user leaves only through the button or a
            // collapse, and both finish the activity.
            val bottomMessageFragmentData = BottomMessageModel(
                infoText = getString(R.string.reset_password_change_successfully),
                isDismissible = false,
                leftActionTextAndAction = firstButton,
                singleActionText = SingleButtonType.SUCCESS_RESET_PASSWORD,
                sheetCollapseAction = closeAction
            )

            successResetPopUp = BottomMessageFragment(bottomMessageFragmentData)

            // Shown on the activity's fragment manager with the class name as its tag. If the
            // fragment has no activity, nothing is shown and successResetPopUp stays null.
            successResetPopUp?.show(it, BottomMessageFragment::class.java.name)
        }
    }

    // Once any field has input, the still empty ones are marked as errors.
    private fun handleEmptyEntries(resetPasswordFields: ResetPasswordFields) {
        // Each input layout is paired with its current value. Example: only the new password holds
        // "x", so the current and confirm inputs both get the empty-field error.
        val entriesData = listOf(
            Pair(binding?.passwordInputLayout, resetPasswordFields.password),
            Pair(binding?.newPasswordInputLayout, resetPasswordFields.newPassword),
            Pair(binding?.confirmPasswordInputLayout, resetPasswordFields.confirmPassword)
        )
        if (entriesData.any { !it.second.isNullOrEmpty() }) {
            entriesData.filter { it.second.isNullOrEmpty() }.forEach {
                it.first?.bindError(getString(R.string.empty_field))
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }
}
