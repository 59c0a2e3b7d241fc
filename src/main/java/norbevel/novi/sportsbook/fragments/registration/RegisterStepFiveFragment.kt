/*
 * Shows the final registration step as a Compose screen and moves the user on once the
 * post-registration action finishes. A remote feature flag, read synchronously in both
 * onCreateView and onResume, picks one of two view models. The chosen one supplies the state that
 * the view factory renders, and it also loads data and takes the observers and click handlers.
 * onResume starts observation and onPause stops it on both view models, so the observers are
 * attached again on every resume. Success opens the account deposit menu and finishes the
 * activity, a failure message appears as an alert, and Back logs the user out.
 */
package norbevel.novi.sportsbook.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationStepFiveViewFactory
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFiveViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFiveViewModelWelcomeBonusFF
import norbevel.novi.sportsbook.ui.views.GeneralAlert
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.storage.ConsulConfigurationStorage

class RegisterStepFiveFragment : Fragment() {
    private val viewFactory by inject<RegistrationStepFiveViewFactory>()
    private val viewModel by viewModel<RegisterStepFiveViewModel>()
    /**
     * Used only while the "welcome_bonus_mrk_gtw" flag is true; otherwise viewModel above drives
     * the screen.
     */
    private val viewModelWelcomeBonusFF by viewModel<RegisterStepFiveViewModelWelcomeBonusFF>()
    /**
     * Shared with the host activity, so the logout on Back acts on the activity-scoped user state.
     */
    private val userViewModel by sharedViewModel<UserViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCallbacks()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // onResume repeats this flag check, and both checks must agree so that the rendered
            // state comes from the view model that actually loaded data.
            if (ConsulConfigurationStorage.shared.getFeatureFlagsSync(true)
                ?.getFeatureFlag("welcome_bonus_mrk_gtw") == true
            ) {
                viewFactory.handleState(viewModelWelcomeBonusFF.viewState.value)
            } else {
                viewFactory.handleState(viewModel.viewState.value)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Both are stopped because the flag at resume time decided which one was started.
        viewModel.stopObservation(viewLifecycleOwner)
        viewModelWelcomeBonusFF.stopObservation(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()

        // Falls back to false when the activity, its intent or its extras are missing.
        val isPreselectedBonusCasino =
            activity?.intent?.extras?.getBoolean("PRESELECTED_BONUS_CASINO", false) ?: false

        if (ConsulConfigurationStorage.shared.getFeatureFlagsSync(true)
            ?.getFeatureFlag("welcome_bonus_mrk_gtw") == true
        ) {
            viewModelWelcomeBonusFF.apply {
                getData(isPreselectedBonusCasino)
                startObserverWithLifeCycle(viewLifecycleOwner)
                observePostRegisterAction(viewLifecycleOwner) {
                    val isSuccess = it.first
                    val errorMessage = it.second
                    if (isSuccess) {
                        // If the activity is already gone, the lambda returns without navigating
                        // or finishing.
                        ActivityRouter.gotoAccount(
                            activity ?: return@observePostRegisterAction,
                            UserMenuViewModel.MenuFragmentTypes.Deposit
                        )
                        // Closes the registration activity after handing off to the account
                        // screen.
                        activity?.finish()
                    } else {
                        displayError(errorMessage)
                    }
                }
                observeClickableTerms(viewLifecycleOwner) {
                    ActivityRouter.gotoWebViewScreen(
                        activity ?: return@observeClickableTerms,
                        NoviAccountStorage.shared.configuration?.infoPages?.termsAndConditions
                    )
                }
            }
        } else {
            // Same wiring as the flagged branch, except that data is loaded through
            // getPostRegisterData.
            viewModel.apply {
                getPostRegisterData(isPreselectedBonusCasino)
                startObserverWithLifeCycle(viewLifecycleOwner)
                observePostRegisterAction(viewLifecycleOwner) {
                    val isSuccess = it.first
                    val errorMessage = it.second
                    if (isSuccess) {
                        ActivityRouter.gotoAccount(
                            activity ?: return@observePostRegisterAction,
                            UserMenuViewModel.MenuFragmentTypes.Deposit
                        )
                        activity?.finish()
                    } else {
                        displayError(errorMessage)
                    }
                }
                observeClickableTerms(viewLifecycleOwner) {
                    ActivityRouter.gotoWebViewScreen(
                        activity ?: return@observeClickableTerms,
                        NoviAccountStorage.shared.configuration?.infoPages?.termsAndConditions
                    )
                }
            }
        }
    }

    private fun displayError(errorMessage: String?) {
        // A failure with a null message shows nothing.
        if (errorMessage == null)
            return
        GeneralAlert(
            context,
            errorMessage,
            alertBgColor = R.color.colorWhite,
            warningImgResId = R.drawable.ic_registration_warning_ic
        ).show(view)
    }

    private fun initCallbacks() {
        // Going back from this step logs the user out.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The activity finishes only inside the logout completion callback, so the logout
                // runs before the screen closes.
                userViewModel.logout {
                    this@RegisterStepFiveFragment.activity?.finish()
                }
            }
        }
        // The fragment is the lifecycle owner, so the callback is active only while the fragment
        // is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }
}
