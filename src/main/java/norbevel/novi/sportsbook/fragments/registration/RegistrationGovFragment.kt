/*
 * Hosts the government-verification registration step as a Compose screen whose content is drawn
 * by the view factory from the view model's current state. Observers are wired in onResume and
 * removed in onPause, using the same owner for each view model in both places. The shared register
 * view model's field updates feed this screen's view model. This screen's view model raises events
 * that lead to login, the next registration step, the terms page, or a government web view.
 */
package norbevel.novi.sportsbook.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.GovVerificationBottomSheetFragment
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationGovViewFactory
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.GA4EventName
import norbevel.novi.sportsbook.managers.GA4ScreenName
import norbevel.novi.sportsbook.managers.GA4StageName
import norbevel.novi.sportsbook.ui.viewmodels.RegisterViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegistrationGovViewModel
import norbevel.novi.sportsbook.utils.delegates.LoginActionCallBack
import norbevel.novi.sportsbook.utils.extensions.popIfExists
import novi.bluebrown.library.account.NoviAccountStorage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationGovFragment : Fragment() {

    /**
     * Injections
     */
    private val viewFactory by inject<RegistrationGovViewFactory>()
    private val viewModel by viewModel<RegistrationGovViewModel>()
    private val viewModelRegister by sharedViewModel<RegisterViewModel>()
    private val gA4Analytics by inject<GA4Analytics>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The state value is cast to ViewState before the factory renders it.
                viewFactory.handleState(viewState = viewModel.viewState.value as ViewState)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The shared flag is checked on every resume, so the sheet can be shown again after
        // returning to this screen.
        if (viewModelRegister.openBottomSheet) {
            val tx = activity?.supportFragmentManager?.popIfExists("GovVerificationBottomSheetFragment.TAG")
            val bottomSheet = GovVerificationBottomSheetFragment()
            // If the activity is null, tx is null and no sheet is shown.
            tx?.let {
                bottomSheet.show(it, "GovVerificationBottomSheetFragment.TAG")
            }
        }
        viewModelRegister.apply {
            // Registered with the fragment as owner, which must match the owner passed to
            // stopObservation in onPause. Each emitted value is passed on to rebuild the
            // registration structure.
            observeFields(this@RegistrationGovFragment) {
                viewModel.getRegisterStructure(it)
            }
        }

        viewModel.apply {
            startObserverWithLifeCycle(viewLifecycleOwner)
            observeGoToLogin(viewLifecycleOwner) {
                // The analytics event is sent before the login screen opens.
                viewModel.gA4RegistrationStepOneEventClick(
                    GA4ScreenName.Registration,
                    gA4Analytics,
                    GA4StageName.registration_credentials_alreadyregistered,
                    GA4EventName.registration_funnel
                )
                activity?.let { activity ->
                    ActivityRouter.gotoLoginScreen(
                        activity,
                        afterLogin = {
                            if (it == LoginActionCallBack.SUCCESS) {
                                this@RegistrationGovFragment.activity?.finish()
                            }
                        })

                }
            }
            observeGoToRegistrationFlow(viewLifecycleOwner) {
                goToNextStep()
            }
            observeClickableTerms(viewLifecycleOwner) {
                ActivityRouter.gotoWebViewScreen(
                    activity ?: return@observeClickableTerms,
                    NoviAccountStorage.shared.configuration?.infoPages?.termsAndConditions
                )
            }
            observeGoToGovWebView(viewLifecycleOwner) {
                // Navigation happens only when an authorize URL is present; otherwise the event is
                // ignored.
                if (it?.authorizeUrl != null) {
                    val controller = findNavController(this@RegistrationGovFragment)
                    // The URL replaces this fragment's own arguments, and the same bundle goes to
                    // the destination under the key "URL".
                    this@RegistrationGovFragment.arguments = Bundle().apply {
                        putString("URL", it.authorizeUrl)
                    }
                    controller.navigate(
                        R.id.gov_to_web_view,
                        this@RegistrationGovFragment.arguments
                    )
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // This screen's view model is stopped with viewLifecycleOwner and the register model with
        // the fragment, matching how each was started.
        viewModel.stopObservation(viewLifecycleOwner)
        viewModelRegister.stopObservation(this)
    }

    private fun goToNextStep() {
        findNavController(this@RegistrationGovFragment).navigate(
            R.id.gov_to_one
        )
    }
}
