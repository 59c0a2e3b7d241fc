/*
 * Explains a failed gov.gr registration, using the error name that the activity-shared
 * RegisterViewModel holds. onViewCreated turns that name into an ErrorType, picks its message and
 * shows the login button only for a duplicate account; the login button and the cancel button both
 * dismiss the sheet. onDismiss then resets the view model's sheet parameters, whichever way the
 * sheet was closed.
 */
package norbevel.novi.sportsbook.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.GovVerificationBottomSheetBinding
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.ui.viewmodels.RegisterViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.ErrorType
import norbevel.novi.sportsbook.utils.delegates.LoginActionCallBack
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Why the gov.gr sign-in could not register the user. An existing account is offered the login
 * screen (a login closes registration); closing the sheet clears the error, so it shows once.
 */
class GovVerificationBottomSheetFragment : BottomSheetDialogFragment() {

    private val viewModelRegister by sharedViewModel<RegisterViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so the sheet does not keep a view that has
     * been destroyed.
     */
    private var binding: GovVerificationBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GovVerificationBottomSheetBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored name is matched against the enum names; a null or unknown name falls back to
        // GENERIC_ERROR.
        val errorType = ErrorType.values().firstOrNull { it.name == viewModelRegister.govErrorType }
            ?: ErrorType.GENERIC_ERROR
        binding?.govErrorText?.setText(
            when (errorType) {
                ErrorType.DUPLICATE -> R.string.gov_error_duplicate
                ErrorType.UNDERAGE -> R.string.gov_error_underage
                ErrorType.GENERIC_ERROR -> R.string.gov_error_generic
            }
        )
        binding?.loginButton?.visibility = if (errorType == ErrorType.DUPLICATE) View.VISIBLE else View.GONE
        binding?.loginButton?.setOnClickListener {
            // The activity is read before dismiss(), because a dismissed fragment can detach and
            // its activity then returns null.
            val activity = activity ?: return@setOnClickListener
            dismiss()
            // Only a successful login finishes the registration activity; any other result leaves
            // the user on it.
            ActivityRouter.gotoLoginScreen(activity) { if (it == LoginActionCallBack.SUCCESS) activity.finish() }
        }
        binding?.cancelButton?.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the error and the sheet flag on every dismissal, so a new observer does not show
        // the same error again.
        viewModelRegister.setGovBottomSheetParams(null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
