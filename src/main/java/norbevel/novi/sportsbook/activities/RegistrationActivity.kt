/*
 * Hosts registration in the main_content nav host and chooses between a single-step graph and a
 * multi-step graph. It then jumps to a step based on the user's state string. In the multi-step
 * graph, the "gov_registration" feature flag decides whether it starts at the gov fragment or at
 * step one. When the single-step stream emits while the stored single-step flag is set, the flag
 * is cleared and the single-step graph is rebuilt with the mobile number, email and gov-flow flag
 * as arguments. On destroy, the job scheduler is told to delete a job and start the next one.
 */
package norbevel.novi.sportsbook.activities

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseActivity
import norbevel.novi.sportsbook.base.CoordinatorTypes
import norbevel.novi.sportsbook.base.RegistrationToolbar
import norbevel.novi.sportsbook.base.ToolbarType
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.data_factories.RegistrationStep
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.models.enums.UserState
import norbevel.novi.sportsbook.ui.viewmodels.RegisterViewModel
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.storage.ConsulConfigurationStorage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationActivity : BaseActivity<RegisterViewModel>() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_registration
    }

    override val viewModel: RegisterViewModel by viewModel()

    override var toolbarType: ToolbarType = RegistrationToolbar()

    private val analyticsTracker: AnalyticsTracker by inject()

    val gA4Analytics: GA4Analytics by inject()
    override fun initLayout() {
        // The same three setup steps run again in the single-step observer before it rebuilds the
        // graph.
        setupCoordinators(arrayOf(CoordinatorTypes.USER))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        analyticsTracker.trackRegistrationStart()
        val host = findNavController(R.id.main_content)
        // Takes the single-step graph when the stored flag is set or when the step enum's value is
        // not "3"; otherwise it inflates the multi-step graph.
        if (RegistrationStep.THREE.value != "3" || NoviAccountStorage.shared.showSingleStepRegistration) showSingleStep()
        else {
            val navGraph = host.navInflater.inflate(R.navigation.nav_graph_register)
            // If the flags are null or "gov_registration" is not true, registration starts at step
            // one.
            if (ConsulConfigurationStorage.shared.getFeatureFlagsSync(false)
                    ?.getFeatureFlag("gov_registration") == true
            ) {
                navGraph.setStartDestination(R.id.registrationGovFragment)
            } else {
                navGraph.setStartDestination(R.id.registerFragmentStepOne)
            }
            // The graph must be assigned before the navigate calls below, which resolve
            // destinations against it.
            host.graph = navGraph
            // A null user state returns with the graph left at its start destination. A state
            // string that matches no case does the same.
            when (userViewModel.userState ?: return) {
                UserState.OK.userState -> {
                    // In the OK state the user goes to step five only when limits should be shown;
                    // otherwise the activity finishes.
                    gotoStepFiveLimits(userViewModel.userShowLimits, host)
                }
                UserState.Bonus.userState -> {
                    host.navigate(R.id.registerFragmentStepFive)
                }
                UserState.VerifyOnly.userState,
                UserState.Verify.userState -> {
                    host.navigate(R.id.registerFragmentStepFour)
                }
            }
        }
    }

    private fun gotoStepFiveLimits(userShowLimits: Boolean, navHostFragment: NavController) {
        if (userShowLimits) navHostFragment.navigate(R.id.registerFragmentStepFive)
        else finish()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopObservation(this)
    }

    override fun onResumeFromStart() {
        super.onResumeFromStart()
        viewModel.getData()

        // The flag is cleared before the graph is rebuilt, so later emissions of the pair skip
        // this block until the flag is set again.
        viewModel.observeSingleStepRegistration(this) { (mobileNumber, email) ->
            if (NoviAccountStorage.shared.showSingleStepRegistration) {
                NoviAccountStorage.shared.showSingleStepRegistration = false
                setupCoordinators(arrayOf(CoordinatorTypes.USER))
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                analyticsTracker.trackRegistrationStart()
                showSingleStep(mobileNumber, email, true)
            }

        }
    }

    private fun showSingleStep(
        mobileNumber: String? = null,
        email: String? = null,
        fromGovFlow: Boolean = false
    ) {
        val host = findNavController(R.id.main_content)
        // The bundle becomes the start destination's arguments. With no values passed, for example
        // from initLayout, it carries null number and email and false for gov flow.
        host.setGraph(R.navigation.nav_graph_register_single, bundleOf(MOBILE_NUMBER to mobileNumber, EMAIL to email,
        FROM_GOV_FLOW to fromGovFlow))
        when (userViewModel.userState ?: return) {
            UserState.OK.userState -> {
                // In the single-step flow OK always finishes, whereas the multi-step flow may
                // first show step five for limits.
                finish()
            }
            UserState.Bonus.userState -> {
                host.navigate(R.id.registerBonusFragment)
            }
            UserState.VerifyOnly.userState,
            UserState.Verify.userState -> {
                host.navigate(R.id.registerStepVerificationFragment)
            }
        }
    }

    override fun render(viewState: ViewState) {
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy of the activity, after the base cleanup.
        FairJobScheduler.shared.deleteJobAndStartNext(1650, 1045)
    }

    /**
     * Passes the close handler's result for this activity to the view model, which logs the
     * step-close events.
     */
    val closeRegistrationCallback: () -> Unit = {
        viewModel.handleStepCloseLogEvents(
            closeRegistrationHandler(
                this)
        )
    }

    companion object {
        /**
         * Argument keys shared by showSingleStep and the single-step graph's destinations.
         */
        const val MOBILE_NUMBER = "MOBILE_NUMBER"
        const val EMAIL = "EMAIL"
        const val FROM_GOV_FLOW = "FROM_GOV_FLOW"
        const val PRESELECTED_BONUS_CASINO = "PRESELECTED_BONUS_CASINO"
    }
}
