/*
 * HomeScreen is the main sportsbook activity. It hosts a NavHostFragment whose bottom navigation
 * switches between the live, pre-live, coupon and bets tabs, and it adds a casino button. At
 * layout time it wires the navigation controller and the tab listeners, checks for updates,
 * shortcuts and widget data, and then either logs the user in from a stored refresh token or
 * fetches a guest session. Each onResume and onPostResume registers observers on the view models
 * for pushes, deep links, banners, limits and the user, and onPause removes them and empties the
 * intent extras, so the two sides must stay paired. Popups for a logged-in user are queued on
 * FairJobScheduler.shared. Their nullable holder fields double as "already queued" guards until
 * the logout branch sets them back to null.
 */
package norbevel.novi.sportsbook.activities

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import norbevel.novi.app_hint.conformer.HintConformerImpl
import norbevel.novi.app_hint.conformer.ToolTipsSysname
import norbevel.novi.app_hint.tooltip.HintToolTipData
import norbevel.novi.shared_module.SpecialLeaguesConformer
import norbevel.novi.shared_module.utils.TimerManager
import norbevel.novi.sportsbook.Jobs.JobsSpecs
import norbevel.novi.sportsbook.NovibetWidget
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseActivity
import norbevel.novi.sportsbook.base.CoordinatorTypes
import norbevel.novi.sportsbook.base.FullToolbar
import norbevel.novi.sportsbook.base.ToolbarType
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.databinding.ActivityHomeBinding
import norbevel.novi.sportsbook.dialogs.UserPopUpDialogWelcome
import norbevel.novi.sportsbook.dialogs.UserPopUpDialogWelcomeNextStep
import norbevel.novi.sportsbook.fragments.BetSlipFragment
import norbevel.novi.sportsbook.fragments.BottomMessageFragment
import norbevel.novi.sportsbook.fragments.DailyCouponPageFragment
import norbevel.novi.sportsbook.fragments.LivePageFragment
import norbevel.novi.sportsbook.fragments.PreLivePageParentFragment
import norbevel.novi.sportsbook.fragments.PromptShareBetFragment
import norbevel.novi.sportsbook.fragments.SingleButtonType
import norbevel.novi.sportsbook.fragments.casinoLoyalty.CasinoLoyaltyFragment
import norbevel.novi.sportsbook.fragments.compose.CountrySelectionBottomSheet
import norbevel.novi.sportsbook.fragments.compose.TermsAndConditionsFragment
import norbevel.novi.sportsbook.fragments.limits.LimitBottomSheetFragment
import norbevel.novi.sportsbook.fragments.loyalty.LoyaltyFragment
import norbevel.novi.sportsbook.fragments.userbets.UserBetsFragmentContainer
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.GA4EventName
import norbevel.novi.sportsbook.managers.GA4ScreenName
import norbevel.novi.sportsbook.managers.NotificationRoutingDestinations
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.managers.PipManager
import norbevel.novi.sportsbook.managers.UrlToDestinationData
import norbevel.novi.sportsbook.managers.pushnotifications.handleEventDestination
import norbevel.novi.sportsbook.managers.pushnotifications.handleNotificationDestination
import norbevel.novi.sportsbook.models.BottomMessageModel
import norbevel.novi.sportsbook.models.UpdateBetsType
import norbevel.novi.sportsbook.models.casino.CasinoNavigationTabs
import norbevel.novi.sportsbook.models.enums.LandingPage
import norbevel.novi.sportsbook.models.local.prelive.FilterModel
import norbevel.novi.sportsbook.storage.LocalStorage
import norbevel.novi.sportsbook.ui.viewmodels.BetSlipActionsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.DailyCouponPageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.FireBaseViewModel
import norbevel.novi.sportsbook.ui.viewmodels.LivePageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PreLivePageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PushViewModel
import norbevel.novi.sportsbook.ui.viewmodels.TransitionViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.BannersScreen
import norbevel.novi.sportsbook.ui.viewmodels.activities.DeepLinkScreen
import norbevel.novi.sportsbook.ui.viewmodels.activities.HomeViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.ResetPasswordViewModel
import norbevel.novi.sportsbook.ui.viewmodels.userbets.OpenBetsViewModel
import norbevel.novi.sportsbook.utils.delegates.CmsWarningConformer
import norbevel.novi.sportsbook.utils.delegates.CmsWarningConformerImpl
import norbevel.novi.sportsbook.utils.delegates.DeepLinkInnerData
import norbevel.novi.sportsbook.utils.delegates.DeepLinkManagerConformerImpl
import norbevel.novi.sportsbook.utils.delegates.GetColorDelegate
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate
import norbevel.novi.sportsbook.utils.delegates.HGCPopUpConformer
import norbevel.novi.sportsbook.utils.delegates.HGCPopUpConformerImpl
import norbevel.novi.sportsbook.utils.delegates.RegistrationCheckStateConformer
import norbevel.novi.sportsbook.utils.delegates.RegistrationCheckStateConformerImpl
import norbevel.novi.sportsbook.utils.delegates.TopPopupConformer
import norbevel.novi.sportsbook.utils.delegates.TopPopupConformerImpl
import norbevel.novi.sportsbook.utils.delegates.accountverification.AMLConformer
import norbevel.novi.sportsbook.utils.delegates.accountverification.AMLConformerImpl
import norbevel.novi.sportsbook.utils.delegates.limits.LimitsReachedConformerImpl
import norbevel.novi.sportsbook.utils.delegates.limits.RGNotificationPopUpConformer
import norbevel.novi.sportsbook.utils.delegates.limits.TopUpViewConformer
import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.extensions.currentNavigationFragment
import norbevel.novi.sportsbook.utils.extensions.dpToPx
import norbevel.novi.sportsbook.utils.extensions.isNotNullOrEmpty
import norbevel.novi.sportsbook.utils.extensions.safeDismiss
import norbevel.novi.sportsbook.utils.extensions.toDateString
import norbevel.novi.sportsbook.utils.extensions.toggleView
import norbevel.novi.sportsbook.utils.extensions.viewBinding
import com.google.android.material.badge.BadgeDrawable
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.lang.ref.WeakReference
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull
import novi.bluebrown.library.storage.ConsulConfigurationStorage
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.JobManager.JobWrapper
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.account.models.RebetModel
import novi.bluebrown.library.account.models.registration.ResetPasswordStatus
import novi.bluebrown.library.sportsbook.request.PromotionSource
import novi.bluebrown.library.storage.NoviLanguageStorage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * State that must survive rotation lives in HomeViewModel: the last tab position, the current
 * background and the reset token. The fields below hold the conformers, delegates and popup
 * instances tied to this one activity instance.
 */
class HomeScreen : BaseActivity<HomeViewModel>() {

    // view models

    private val livePageViewModel: LivePageViewModel by viewModel()
    /**
     * Receives the league ids pushed by deep links in forcePreLiveNavigation, and fetches the
     * popular leagues when the layout is built.
     */
    private val preLivePageViewModel: PreLivePageViewModel by viewModel()
    private val dailyCouponViewModel: DailyCouponPageViewModel by viewModel()
    /**
     * Internal so that other code in the module can reach it. Its bet count drives the badge on
     * the bets tab through initOpenBets.
     */
    internal val openBetsViewModel: OpenBetsViewModel by viewModel()
    private val pushViewModel: PushViewModel by viewModel()
    private val fireBaseViewModel: FireBaseViewModel by viewModel()
    /**
     * Lazy, so that userViewModel and topPopupConformer (also lazy and declared further down) are
     * ready by the time onResume first calls handleCmsWarningPopup.
     */
    private val cmsWarningConformer: CmsWarningConformer by lazy {
        CmsWarningConformerImpl(weakSelf(), userViewModel, topPopupConformer)
    }
    private val betSlipActionsViewModel by viewModel<BetSlipActionsViewModel>()
    /**
     * Shared by ga4DepositClick and ga4BottomNavMenuClick; internal so that code outside this
     * class in the module can send events too.
     */
    internal val ga4Analytics by inject<GA4Analytics>()
    private val transitionViewModel by viewModel<TransitionViewModel>()
    private val resetPasswordViewModel: ResetPasswordViewModel by viewModel()

    // conformers and delegates

    private val hgcConformer: HGCPopUpConformer by lazy {
        HGCPopUpConformerImpl(
            WeakReference(this),
            userViewModel,
            FairJobScheduler.shared,
            transitionViewModel
        )
    }
    /**
     * Its checkRegistrationState callback, given in the user observer of onPostResume, queues the
     * registration redirect and then the welcome dialog.
     */
    private val registrationCheckStateConformer: RegistrationCheckStateConformer by lazy {
        RegistrationCheckStateConformerImpl(
            userViewModel
        )
    }

    /**
     * Builds the survey tooltip in showSurveyHint; created on first use.
     */
    private val hintConformer: HintConformerImpl by lazy { HintConformerImpl() }

    /**
     * Koin supplies HomeViewModel as an androidx ViewModel, so the values kept in it outlive a
     * configuration change, unlike the plain fields of this class.
     */
    override val viewModel: HomeViewModel by viewModel()
    /**
     * BaseActivity reads this to pick the toolbar layout; the full toolbar carries the funds arrow
     * used as the survey tooltip anchor.
     */
    override var toolbarType: ToolbarType = FullToolbar()

    /**
     * The activity is passed as a Koin parameter, so the resolved strings follow this activity's
     * context.
     */
    private val getStringDelegate: GetStringDelegate by inject { parametersOf(this) }
    private val getColorDelegate: GetColorDelegate by inject()
    private val analytics: NoviAnalytics by inject()

    /**
     * Inflated lazily from ActivityHomeBinding; every view lookup in this class goes through it,
     * except the top-up container taken by findViewById in onCreate.
     */
    override val binding: ActivityHomeBinding by viewBinding(ActivityHomeBinding::inflate)

    private val topPopupConformer: TopPopupConformer by lazy { TopPopupConformerImpl() }
    internal val amlConformer: AMLConformer by lazy { AMLConformerImpl(WeakReference(this)) }

    /**
     * Built eagerly because it needs nothing from the activity; handlePush hands it deep link URLs
     * together with weakSelf().
     */
    private val deepLinkManagerConformer: DeepLinkManagerConformerImpl =
        DeepLinkManagerConformerImpl()

    /**
     * Assigned in initContainer, which initLayout calls first. Reading it earlier throws
     * UninitializedPropertyAccessException, so checkShortCut and every later navigation call
     * depend on that order.
     */
    internal lateinit var navController: NavController

    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Reset to false in the logout branch of the user observer.
     */
    private var isUserStateBeenHandled: Boolean = false
    private var isSuspendAlertVisible: Boolean = false
    /**
     * These four getters query the bottom menu on each access, so they always reflect the current
     * menu and return null for an id the menu lacks. That is why callers write `?: return`.
     */
    private val livePageMenuItem
        get() = binding.content.bottomNavigationView.menu.findItem(R.id.livePage)
    private val preliveMenuItem
        get() = binding.content.bottomNavigationView.menu.findItem(R.id.preLivePage)
    private val couponMenuItem
        get() = binding.content.bottomNavigationView.menu.findItem(R.id.couponPage)
    private val openBetsMenuItem
        get() = binding.content.bottomNavigationView.menu.findItem(R.id.betsPage)
    /**
     * Keeps a single fireJobs coroutine alive: each new user model cancels the previous one before
     * launching again.
     */
    private var currentJobFireJobs: Job? = null
    /**
     * Stops the survey tooltip from showing twice in one session; the logout branch clears it.
     */
    private var surveyHintAlreadyShown = false

    /**
     * The tab position is stored under the same key that onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("lastSelectedTabPosition", viewModel.lastSelectedTabPosition)
    }

    /**
     * Routes activity results by code. A RESULT_OK from SERVICE_FLOAT_REQUEST_CODE can open a
     * pre-live event. Result code 133 from the same request opens the poker short terms. RESULT_OK
     * on request 1001 or 1002 logs out and clears the queued jobs and popups before passing on to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == SERVICE_FLOAT_REQUEST_CODE) {

            // A PRE_LIVE extra of false stops here. A missing extra reads as the default true, so
            // processing goes on.
            if (data?.getBooleanExtra(PRE_LIVE_KEY, true) == false) return

            // A missing PRE_LIVE_ID yields -1, which skips navigation. For example, an id of 42
            // opens event 42.
            val idGoTo: Int? = data?.getIntExtra(PRE_LIVE_ID_KEY, -1)

            if (idGoTo == null || idGoTo != -1) {
                // Results arrive before onResume, so navigation waits until the activity is
                // resumed again before starting the event screen.
                lifecycleScope.launchWhenResumed {
                    idGoTo?.let {
                        ActivityRouter.gotoPreliveEventScreen(this@HomeScreen, it)
                    }
                }
            }
            // Returning here skips super.onActivityResult for this request code.
            return
        }
        else if (resultCode == 133 && requestCode == SERVICE_FLOAT_REQUEST_CODE) {
            data?.getStringExtra("POKER_SHORT_TERMS_SYS_NAME")?.let {
                ActivityRouter.goToCasinoShortTerm(this, it, PromotionSource.Poker)
            }
            return
        }
        else if (resultCode == RESULT_OK &&
            (requestCode == 1001 || requestCode == 1002)
        ) {
            // Logging out, clearing every scheduled job and clearing the HGC popups run in this
            // order, so no popup for the old session is left to fire.
            userViewModel.logout()
            FairJobScheduler.shared.clearAllJobs()
            hgcConformer.clearPopUps()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Destructures the deep link data into a pre-live id, league ids and an event flag. With the
     * flag true, the first league id opens as an event screen; for example, [7, 9] opens 7, and an
     * empty or null list does nothing. Otherwise the leagues go to the pre-live view model and the
     * app routes to the pre-live tab.
     */
    fun forcePreLiveNavigation(data: DeepLinkInnerData?, isPopular: Boolean) {
        data ?: return

        val (preliveId: String?, leagueIds: List<Int>?, shouldGoToEvent: Boolean?) = data

        if (shouldGoToEvent == true) {
            leagueIds?.firstOrNull()?.let {
                ActivityRouter.gotoPreliveEventScreen(this, it)
            }
            return
        }

        preLivePageViewModel.pushLeagues(preliveId, leagueIds, isPopular)
        // handleNotificationDestination returns a routing function; it is built with no extras and
        // then applied to the pre-live destination.
        handleNotificationDestination(null)(NotificationRoutingDestinations.prelive)
    }

    /**
     * Called once location access is granted; the live page data is fetched again at that point.
     */
    override fun continueAfterLocationGranted() {
        livePageViewModel.fetchData()
    }

    /**
     * getInt returns 0 when the key is absent, so the first tab is used in that case.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.lastSelectedTabPosition = savedInstanceState.getInt("lastSelectedTabPosition")
    }

    /**
     * Runs before the layout. The drawer and the bet slip view model must be in place before
     * initLayout wires listeners that use them.
     */
    override fun preCreate() {
        super.preCreate()
        setDrawer(binding.homeDrawerLayout, null)
        viewModel.betSlipViewModel = betSlipActionsViewModel
        // The check skips this package when it equals the running app's own packageName, so the
        // dialog only appears when this id belongs to another installed app.
        checkForOlderVersion("norbevel.novi.sportsbook")
    }

    /**
     * Check if a package is installed in system
     *
     * @return boolean
     */

    private fun isPackageInstalled(packageName: String): Boolean {
        val pm = packageManager
        return try {
            // Only whether the lookup throws matters here; the returned PackageInfo is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun checkForOlderVersion(packageToRemove: String) {
        // This app's own package is not an older version of it.
        if (packageToRemove != packageName && isPackageInstalled(packageToRemove)) {
            // The dialog is created first, and its buttons are set through apply before show().
            val alert = AlertDialog.Builder(this).create()
            alert.apply {
                setTitle(getString(R.string.old_app_detected_title))
                setMessage(getString(R.string.old_app_detected_sub_title))

                setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.delete_old_version)
                ) { dialog, _ ->
                    try {
                        // ACTION_DELETE with a package: URI asks the system to uninstall that
                        // package. The dialog is dismissed only if startActivity does not throw.
                        val intent = Intent(Intent.ACTION_DELETE).apply {
                            data = Uri.parse("package:$packageToRemove")
                        }
                        startActivity(intent)
                        dialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
            }.show()
        }
    }

    /**
     * Only the bet slip and user coordinators are active on this screen.
     */
    override fun setCoordinators(): Array<CoordinatorTypes> {
        return arrayOf(CoordinatorTypes.BETSLIP, CoordinatorTypes.USER)
    }

    /**
     * Order matters here. initContainer sets navController before checkShortCut navigates with it,
     * and checkForWidget runs before checkForWidgetData so that widgets are refreshed even when
     * the intent carries no widget bet.
     */
    override fun initLayout() {
        initContainer()
        initListeners()
        checkUpdate()
        checkShortCut()
        checkForWidget()
        checkForWidgetData(intent)
        // Popular leagues are fetched up front so the pre-live tab has them before it is opened.
        preLivePageViewModel.fetchPopulars()
        // Called with no argument, this applies the default gradient; it does nothing if
        // HomeViewModel already holds that background, for example after rotation.
        setBackgroundOfView()
        // The start: a refresh token kept by an earlier login logs the user in again; a guest's
        // session is fetched with the configuration.
        LocalStorage.user.getRefreshToken()?.let {
            userViewModel.autoLoginUser(it, LocalStorage.user.getFingerPrint()) { }
        } ?: userViewModel.fetchSession(null, true) { }
        // The feature flags, which the app reads without waiting, are fetched once at the start.
        lifecycleScope.launch { ConsulConfigurationStorage.shared.featureFlagsAsync.firstOrNull() }
    }

    /**
     * topUpViewConformer reads the lateinit topUpVIewCnt lazily, so it must not be used before
     * this method has assigned the container.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Until this point manager is null, so requestReview does nothing if it is called earlier.
        manager = ReviewManagerFactory.create(this)
        topUpVIewCnt = findViewById(R.id.topUpVIewCnt)
    }

    override fun onStart() {
        super.onStart()

        /**
         * Dismisses the user popups when the user is no longer authenticated.
         */

        userViewModel.observeUser(this) {

            val data = it ?: return@observeUser

            // Only a user wrapper with a null value or an unauthenticated user model reaches the
            // dismissals below.
            if (data.value != null && data.value?.userModel?.isAuthenticated == true) return@observeUser

            dismissHgcPopUps()

            // The field is not cleared here; the logout branch of the onPostResume observer sets
            // it to null so the dialog can be shown again later.
            userPopupDialogWelcome?.safeDismiss()
        }
    }

    /**
     * Returns a routing function that passes the URL string of the destination data to the
     * reset-token handler of HomeViewModel.
     */
    fun handleResetPassword(): (UrlToDestinationData) -> Unit = { url: UrlToDestinationData ->
        viewModel.handleResetToken()(url.url)
    }

    /**
     * Tapping the tab that is already checked works as a reselect (it pops a detail page or calls
     * the tab's didTapped); tapping any other tab only marks it checked.
     */
    private fun updateBottomNavigationMenu(it: MenuItem?) {
        if (it?.isChecked == true) {
            checkForInnerNavigationPop()
        } else {
            it?.isChecked = true
        }
    }

    /**
     * Skips the work when the requested drawable equals the stored one, so repeated calls with the
     * same league background don't reset the view. The value lives in HomeViewModel, so it
     * survives rotation.
     */
    fun setBackgroundOfView(@DrawableRes background: Int = R.drawable.ic_gradient_background) {
        if (background == viewModel.currentBackgroundOfHomePage) return
        viewModel.currentBackgroundOfHomePage = background
        binding.homeDrawerLayout.setBackgroundResource(viewModel.currentBackgroundOfHomePage)
    }

    /**
     * Each tab click listener returns false so that the click still reaches the selection listener
     * set in initContainer; returning true consumes it. The bets listener consumes the click for
     * guests.
     */
    private fun initListeners() {
        with(binding.content) {

            with(bottomNavigationView) {
                menu.findItem(R.id.livePage)
                    ?.setOnMenuItemClickListener {
                        updateBottomNavigationMenu(it)
                        ga4BottomNavMenuClick("Live")
                        return@setOnMenuItemClickListener false
                    }

                menu.findItem(R.id.preLivePage)
                    ?.setOnMenuItemClickListener {
                        // A tap on the pre-live tab also asks the Play review manager for an
                        // in-app review.
                        requestReview()
                        updateBottomNavigationMenu(it)
                        ga4BottomNavMenuClick("prelive")
                        return@setOnMenuItemClickListener false
                    }

                menu.findItem(R.id.couponPage)
                    ?.setOnMenuItemClickListener {
                        updateBottomNavigationMenu(it)
                        ga4BottomNavMenuClick("coupon")
                        return@setOnMenuItemClickListener false
                    }

                menu.findItem(R.id.betsPage)
                    ?.setOnMenuItemClickListener {
                        // A guest tapping bets is sent to login. The click is consumed, and
                        // onSuccessLogin selects the bets tab once login succeeds.
                        if (userViewModel.isAuthenticateUser)
                            updateBottomNavigationMenu(it)
                        else {
                            ActivityRouter.gotoLoginScreen(
                                this@HomeScreen,
                                afterLogin = { onSuccessLogin() }
                            )
                            return@setOnMenuItemClickListener true
                        }
                        ga4BottomNavMenuClick("bets")
                        return@setOnMenuItemClickListener false
                    }
            }

            casinoButton.setOnClickListener {
                ga4BottomNavMenuClick("casino")
                // The casino screen opens on top only when SPORTSBOOK is the first entry of
                // LandingPage; otherwise the activity finishes.
                if (LandingPage.SPORTSBOOK.ordinal == 0)
                    ActivityRouter.goToCasino(
                        this@HomeScreen,
                        CasinoNavigationTabs.casino
                    )
                else
                    finish()
            }
        }
    }

    /**
     * Shows the survey tooltip once per session, anchored to the toolbar funds arrow. If that view
     * is absent nothing is shown and the flag stays false, so a later call can try again.
     */
    internal fun showSurveyHint() {
        if (surveyHintAlreadyShown)
            return
        val surveyOpenHintData = ToolTipsSysname.Survey

        findViewById<View>(R.id.toolbarImgFundsArrow)?.let {
            // createTooltip returns a function that takes the tooltip sys name, and it is applied
            // at once.
            hintConformer.createTooltip(
                this, it,
                listOf(
                    HintToolTipData(
                        getString(R.string.tooltip_user_survey_title),
                        getString(R.string.tooltip_user_survey_description),
                        null,
                        null
                    )

                ), Gravity.BOTTOM
            )(surveyOpenHintData)
            surveyHintAlreadyShown = true
        }
    }

    private var manager: ReviewManager? = null
    /**
     * Requests a review flow and launches it only when the request task succeeds; a failed task
     * does not launch the flow.
     */
    private fun requestReview() {
        val request = manager?.requestReviewFlow()
        request?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result?.let { reviewInfo ->
                    manager?.launchReviewFlow(this, reviewInfo)
                }
            } else {
                (task.exception as? ReviewException)?.errorCode
            }
        }
    }

    /**
     * The maintenance page counts as a top-level destination along with the four tabs, so the
     * toolbar shows no up arrow there.
     */
    private fun initContainer() {
        val host = supportFragmentManager
            .findFragmentById(R.id.nav_host_container) as NavHostFragment

        navController = host.navController
        val topLevelDestinations = setOf(
            R.id.livePage,
            R.id.preLivePage,
            R.id.couponPage,
            R.id.betsPage,
            R.id.maintenancePage
        )
        // Passing the drawer lets the toolbar show the drawer icon on top-level destinations.
        appBarConfiguration = AppBarConfiguration(topLevelDestinations, getDrawer())

        binding.content.commonToolbar.toolbar.setupWithNavController(navController, appBarConfiguration)
        // Bottom selection goes through onNavDestinationSelected instead of
        // setupWithNavController, so the guest check and the custom pop rules apply.
        binding.content.bottomNavigationView.setOnItemSelectedListener { item ->
            onNavDestinationSelected(item)
        }

        // A weak reference keeps the listener from holding the bottom view alive; once the view is
        // collected, the next destination change removes the listener.
        val bottomNavigationReference = WeakReference(binding.content.bottomNavigationView)
        navController.addOnDestinationChangedListener(
            object : NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(
                    controller: NavController,
                    destination: NavDestination,
                    arguments: Bundle?
                ) {
                    // Stop listening once the bottom navigation view is gone
                    if (bottomNavigationReference.get() == null) {
                        controller.removeOnDestinationChangedListener(this)
                        return
                    }
                    // handleMaintenancePageDestination returns a function, which is applied to
                    // each new destination.
                    handleMaintenancePageDestination()(destination)
                }
            }
        )
    }

    /**
     * On the maintenance page, the casino container, rootFrame and rootHintFrame each get
     * toggleView(false); on any other destination they get toggleView(true).
     */
    private fun handleMaintenancePageDestination(): (NavDestination) -> Unit = {
        with(binding.content) {
            bottomNavigationCasinoContainer.toggleView(it.id != R.id.maintenancePage)
            rootFrame.toggleView(it.id != R.id.maintenancePage)
            rootHintFrame.toggleView(it.id != R.id.maintenancePage)
        }
    }

    /**
     * Returns true only when the controller ends up on the item's destination, and the selection
     * listener uses that result to mark the item. A guest choosing bets gets false, and nothing
     * happens.
     */
    private fun onNavDestinationSelected(
        item: MenuItem,
        isNotFromUserAction: Boolean = false
    ): Boolean {
        val expr = item.itemId == openBetsMenuItem?.itemId && !userViewModel.isAuthenticateUser

        if (expr) return false

        // The infix `and` binds tighter than `==`. An order of 0 masks to 0 and pops up to the
        // start destination; an order with either bit of 0x30000 set skips that pop.
        val options = tabOptions(item.order and 0x30000 == 0)
        return try {
            navController.navigate(item.itemId, null, options)
            // A call made by code (not a user tap) that did not land on the item is undone with a
            // pop, and so is any navigation that ends on the maintenance page.
            if ((navController.currentDestination?.id != item.itemId && isNotFromUserAction) ||
                navController.currentDestination?.id == R.id.maintenancePage
            )
                navController.popBackStack()
            navController.currentDestination?.id == item.itemId

        } catch (_: IllegalArgumentException) {
            false
        }
    }

    /**
     * Single-top and restore-state options, together with popping to the start destination while
     * saving state, give each tab its own back stack that is restored when the tab is revisited.
     */
    private fun tabOptions(popUpToStart: Boolean = true): NavOptions {
        val builder = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)

        if (popUpToStart) {
            builder.setPopUpTo(
                navController.graph.findStartDestination().id,
                false, true
            )
        }

        return builder.build()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The controller handles up first; only when it can't go up does the base behaviour run.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * On reselect, detail destinations such as events, statistics, competitions or web pages are
     * popped. On a tab's root destination, the shown fragment gets its didTaped or didTapped call
     * instead.
     */
    private fun checkForInnerNavigationPop() {
        val currentFragment = supportFragmentManager.currentNavigationFragment
        when (navController.currentDestination?.id) {
            R.id.preLiveEventFragment, R.id.livePageEvent, R.id.preLiveCouponEventsFragment, R.id.playerStatisticsFragment, R.id.teamstatistics,
            R.id.horseEvent, R.id.competitionFragment, R.id.webFragment -> navController.popBackStack()
            preliveMenuItem?.itemId ->
                (currentFragment as? PreLivePageParentFragment)?.didTaped()

            livePageMenuItem?.itemId ->
                (currentFragment as? LivePageFragment)?.didTapped()
            couponMenuItem?.itemId ->
                (currentFragment as? DailyCouponPageFragment)?.didTapped()
        }
    }

    /**
     * Runs after a guest logs in from the bets tab. It navigates to bets, marks the item checked
     * and fetches the bets, and does nothing when the menu has no bets item.
     */
    fun onSuccessLogin() {
        openBetsMenuItem ?: return
        onNavDestinationSelected(openBetsMenuItem!!)
        updateBottomNavigationMenu(openBetsMenuItem)
        openBetsViewModel.fetchData()
    }

    override fun onResume() {
        super.onResume()

        // Paired with TimerManager.stop in onPause and onConnectionLost.
        TimerManager.start()
        with(viewModel) {
            // The observers below are added on every resume because onPause removes them all
            // through stopObservation.
            observeShareBetslip(this@HomeScreen) {
                PromptShareBetFragment.newInstance(it)
                    .show(supportFragmentManager, "ShareBetsBottomSheetFragment.TAG")
            }
        }

        // onPause replaces the extras with an empty bundle, so push data is handled on the first
        // resume after an intent carries it.
        handlePush(intent.extras)

        // -1 means no preselection. For example, extras with content = the live menu id and the
        // ALL tag lead to selectContent on the live tab.
        val preSelectedViewContent = intent.extras?.getInt(EXTRA_PRESELECTED_CONTENT, -1) ?: -1
        val preSelectedViewTab =
            intent.extras?.getString(EXTRA_PRESELECTED_FILTER_TAB, FilterModel.FilterEnum.ALL.tag)
                ?: FilterModel.FilterEnum.ALL.tag

        if (preSelectedViewContent != -1) {
            goToScreenWithPreselectedFilter(preSelectedViewContent, preSelectedViewTab)
            // The extras are cleared after use so that the next resume does not navigate again.
            intent.extras?.clear()
        }

        // From SDK 33 the typed overload is used; older versions read a plain Parcelable and cast
        // it, with a failed cast giving null.
        val deepLinkData: DeepLinkInnerData? =
            if (Build.VERSION.SDK_INT >= 33)
                intent?.getParcelableExtra(DATA_FROM_DEEPLINK, DeepLinkInnerData::class.java)
            else
                intent?.getParcelableExtra<Parcelable>(DATA_FROM_DEEPLINK) as? DeepLinkInnerData
        val isPopular =
            intent?.getBooleanExtra(DATA_FROM_DEEPLINK_IS_POPULAR, false) ?: false
        deepLinkData?.let {
            forcePreLiveNavigation(deepLinkData, isPopular)
        }

        with(viewModel) {
            observeSpecialView(this@HomeScreen) {
                // The pair holds the show flag and a league id; only an explicit true changes the
                // background.
                val (shouldShow, leagueId) = it

                if (shouldShow == true) {
                    setBackgroundOfView(
                        SpecialLeaguesConformer.backgroundResources(leagueId)
                    )
                }
            }

            // LIVE, PRELIVE and COUPON select the matching tab, and a missing menu item stops the
            // handling. VIRTUALS and BETREQUEST open their own screens, and any other value is
            // ignored.
            observeBannersNavigation(this@HomeScreen) {
                when (it) {
                    BannersScreen.LIVE -> goToScreenWithPreselectedFilter(
                        livePageMenuItem?.itemId ?: return@observeBannersNavigation
                    )

                    BannersScreen.PRELIVE -> goToScreenWithPreselectedFilter(
                        preliveMenuItem?.itemId ?: return@observeBannersNavigation
                    )

                    BannersScreen.VIRTUALS -> {
                        ActivityRouter.goToVirtualsFragment(this@HomeScreen)
                    }

                    BannersScreen.COUPON -> goToScreenWithPreselectedFilter(
                        couponMenuItem?.itemId ?: return@observeBannersNavigation
                    )

                    BannersScreen.BETREQUEST -> ActivityRouter.gotoBetRequestForm(this@HomeScreen)

                    else -> return@observeBannersNavigation
                }
            }
        }

        // Guests get a cleared badge, since they have no bets to count.
        if (userViewModel.isAuthenticateUser) {
            openBetsViewModel.fetchData()
            // The pause left the account's channels (UserViewModel.stopObservation); the session
            // fetched again joins them for the logged-in user.
            userViewModel.fetchSession { }
        } else
            updateBadgeView(numOfBets = 0)

        // The playing-time popup receives this activity's startActivity as its launcher for
        // follow-up screens.
        rgNotificationPopUpConformer.showSessionPlayingTimeReachedPopUp(
            userViewModel, this
        ) { startActivity(it) }

        viewModel.observeDeepLinkScreens(this) {
            when (it) {
                // Without a stored token the forgot-password screen opens with false. With a
                // token, the reset screen opens with it. Both results return through the same
                // launcher.
                DeepLinkScreen.RESET_PASSWORD -> {
                    if (viewModel.token == null)
                        ActivityRouter.gotoForgotPasswordScreen(
                            false,
                            startResetRequestTokenForResult,
                            this
                        )
                    else
                        ActivityRouter.gotoResetPasswordScreen(
                            viewModel.token!!,
                            startResetPasswordForResult,
                            this
                        )
                }
                // A token request opens the forgot-password screen with true.
                DeepLinkScreen.REQUEST_TOKEN -> {
                    ActivityRouter.gotoForgotPasswordScreen(
                        true,
                        startResetRequestTokenForResult,
                        this
                    )
                }
                else -> return@observeDeepLinkScreens
            }
        }

        // Each limit check runs on every resume, in this fixed order.
        limitsConformerImpl.showDepositLimit()
        limitsConformerImpl.showStopLossLimit()
        limitsConformerImpl.showTimeLimit()
        limitsConformerImpl.showTimeReached()
        limitsConformerImpl.showSystemLogoutMessage()

        // The CMS warning is drawn in the toolbar's top-up container, with false as the second
        // argument.
        cmsWarningConformer.handleCmsWarningPopup(binding.content.commonToolbar.topUpVIewCnt,false)

        // Deep link and notification keys are removed so that a later resume does not route to
        // them again.
        clearExtras()
        // The maintenance page is popped whenever the activity resumes on it.
        if(navController.currentDestination?.id == R.id.maintenancePage)
            navController.popBackStack()
    }

    /**
     * After recreation the session is fetched again, and only in its callback are the tab view
     * models refreshed and the bets fetched.
     */
    override fun recreate() {
        super.recreate()
        userViewModel.fetchSession(
            null,
            true
        ) {
            livePageViewModel.refreshLocalData()
            preLivePageViewModel.refreshLocalData()
            dailyCouponViewModel.refreshLocalData()
            openBetsViewModel.fetchData()
        }

    }

    /**
     * setIntent makes the next onResume read this intent's extras; widget bet data is acted on at
     * once.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        checkForWidgetData(intent)
    }

    /**
     * Observers registered here run after onResume's and are removed again in onPause through
     * userViewModel.stopObservation and openBetsViewModel.
     */
    override fun onPostResume() {
        super.onPostResume()

        userViewModel.observeOpenBetsRequest(this) {

            // Whether the bets container is showing decides whether the update counts as a
            // background refresh.
            val isInsideBetsFragment =
                supportFragmentManager.currentNavigationFragment is UserBetsFragmentContainer
            updateOpenBets(it, isInsideBetsFragment)
        }

        userViewModel.observeUser(this@HomeScreen) {

            // A null user clears the badge and stops the handling.
            if (it == null) return@observeUser updateBadgeView(0)

            // Events for a profile other than the stored session's are ignored, so an older
            // session cannot overwrite the current state.
            if (it.value?.userModel?.profileId !=
                NoviAccountStorage.shared.userSession?.profileId
            ) return@observeUser

            if (it.value?.userModel != null && it.value?.userModel?.isAuthenticated == true) {
                val isInsideBetsFragment =
                    supportFragmentManager.currentNavigationFragment is UserBetsFragmentContainer

                // The REFRESH type splits on whether bets were ever fetched: after a first fetch,
                // fetchData runs with the betslip_receipt tag; before it, refresh runs with
                // usermodel_refresh. Either way, the flag passed is true when the bets screen is
                // not showing.
                if (it.value?.updateBetsType == UpdateBetsType.REFRESH &&
                    NoviAccountStorage.shared.hasFetchedOnceUserBets
                ) {
                    openBetsViewModel.fetchData(!isInsideBetsFragment, "betslip_receipt")
                }

                if (it.value?.updateBetsType == UpdateBetsType.REFRESH &&
                    !NoviAccountStorage.shared.hasFetchedOnceUserBets
                ) {
                    openBetsViewModel.refresh("usermodel_refresh", !isInsideBetsFragment)(Unit)
                }
            } else {
                // Logout branch: the popup holders are reset to null so each popup can be queued
                // again at the next login, and all scheduled jobs and HGC popups are dropped.
                if (navController.currentDestination?.id == R.id.betsPage) {
                    if (LocalStorage.user.getRefreshToken() == null) {

                        /** Leave the bets page when no refresh token is stored */

                        navController.popBackStack(R.id.livePage, false)
                    }
                }

                userPopupDialogWelcome = null
                userLimitDialog = null
                userPopupDialogUrl = null
                isUserStateBeenHandled = false
                surveyHintAlreadyShown = false
                NoviAccountStorage.shared.userStateBeenHandled = false
                userHasLimitNotificationFragment = null
                userResetPasswordFragment = null
                userVerificationDocumentBottomSheet = null
                FairJobScheduler.shared.clearAllJobs()
                hgcConformer.clearPopUps()
                /***
                 * Removing badge number when user is logged out
                 */
                updateBadgeView(0)
            }

            // Everything below applies only to an authenticated user model.
            if (
                it.value?.userModel == null ||
                it.value?.userModel?.isAuthenticated != true
            ) return@observeUser

            // KYC is shown or hidden on each user update, following needVerify.
            if (NoviAccountStorage.shared.needVerify()) {
                showKyc()
            } else {
                hideKyc()
            }

            if (NoviAccountStorage.shared.needSOW()) {
                showSow()
            }

            if(it.value?.userModel?.isAuthenticated == true) {
                showDocumentVerificationBottomSheet()
            }

            // The checks above ensure a non-null, authenticated user model at this point, so the
            // `!!` here cannot throw.
            checkCasinoState(it.value!!.userModel!!.bannedFromCasino)

            registrationCheckStateConformer.checkRegistrationState {
                // Back to the registration's step, ahead of the welcome dialog; the registration
                // screen ends this job when it closes.
                FairJobScheduler.shared.insertJob(JobWrapper(1650, 1045, RegistrationRedirect(this)))
                showUserAlertDialog()
            }
            // The HGC popups and the job firing both use the same user model.
            hgcConformer.showHgcPopUps(it.value!!.userModel!!)
            fireJobs(it.value!!.userModel!!)
        }

        // The bet count and funds observers must be registered before fetchData, so the count that
        // comes back reaches the badge.
        initOpenBets()

        if (userViewModel.isAuthenticateUser) {
            openBetsViewModel.fetchData()
        } else {
            updateBadgeView(0)
        }

        // Any go-live signal selects the live tab and marks it checked; the emitted value itself
        // is not used.
        userViewModel.observeGoLivePage(this@HomeScreen) { show ->
            with(binding.content.bottomNavigationView) {
                val item = menu.findItem(R.id.livePage) ?: return@observeGoLivePage
                onNavDestinationSelected(item)
                updateBottomNavigationMenu(item)
            }
        }

        showRegistrationLimits()

        // Started after the observers above have run; LiveData delivers current values on
        // registration while resumed, so the jobs they insert are already queued.
        FairJobScheduler.shared.fireJobs()
    }

    /**
     * Passes the shared bet slip URL to the view model's handler.
     */
    fun goTosharedBetParams(url: String) {
        viewModel.postShareBetSlip()(url)
    }

    /**
     * Returns a function that forwards the deep link's three strings to the view model, which adds
     * them to the bet slip.
     */
    fun addToBetSlipDeepLink(): (Triple<String, String, String>) -> Unit = { it: Triple<String, String, String> ->
        viewModel.addToBetSlipFromDeepLink()(it)
    }

    /**
     * The call inside the coroutine resolves to the two-argument fireJobs overload, not to this
     * method. Because it is launched in lifecycleScope, it is cancelled when the activity is
     * destroyed.
     */
    private fun fireJobs(userModel: GenericUserModel) {
        currentJobFireJobs?.cancel()
        currentJobFireJobs = lifecycleScope.launch {
            fireJobs(userModel, this@HomeScreen)
        }
    }

    /**
     * A user banned from the casino loses the casino button; otherwise it is shown.
     */
    private fun checkCasinoState(bannedFromCasino: Boolean) {
        with(binding.content) {
            val visibility = if (bannedFromCasino) View.GONE else View.VISIBLE
            casinoButton?.visibility = visibility
        }
    }

    private fun initOpenBets() {
        with(openBetsViewModel) {
            observeBetCount(this@HomeScreen) {
                updateBadgeView(it)
            }
            observeCashoutFinishLiveData(this@HomeScreen) {
                // A finished cashout with a non-null amount triggers a funds update of type
                // REFRESH.
                if (it.first == true && it.second != null) {
                    updateFunds(
                        postStreamCurrentUser = true,
                        updateBetsType = UpdateBetsType.REFRESH
                    ).invoke(it.second)
                }
            }
            observeFundUpdateLiveData(this@HomeScreen) { updateFunds(postStreamCurrentUser = false).invoke(it) }
        }
    }

    /**
     * Returns a handler that ignores a null amount; for any other value it starts
     * fetchFundsAfterDelay in lifecycleScope with the given update type.
     */
    private fun updateFunds(
        postStreamCurrentUser: Boolean,
        updateBetsType: UpdateBetsType = UpdateBetsType.FETCHORUPDATE
    ): (Double?) -> Unit =
        { accountHolderResponse: Double? ->
            if (accountHolderResponse != null) {
                lifecycleScope.launch {
                    fetchFundsAfterDelay(updateBetsType)
                }
            }
        }

    /**
     * Dismisses only the limit notification popup; its field stays set until logout.
     */
    private fun dismissHgcPopUps() {
        userHasLimitNotificationFragment?.safeDismiss()
    }

    /**
     * Enabled dispatcher callbacks take precedence. When the fragment back stack is empty, super
     * handles back whether or not a drawer is open; otherwise one fragment entry is popped.
     */
    override fun onBackPressed() {

        if (onBackPressedDispatcher.hasEnabledCallbacks())
            super.onBackPressed()
        else if (supportFragmentManager.backStackEntryCount == 0) {

            if (getDrawer()?.isDrawerOpen(Gravity.START) == true || getDrawer()?.isDrawerOpen(
                    Gravity.END
                ) == true
            ) {
                super.onBackPressed()
                return
            }

            super.onBackPressed()
        } else supportFragmentManager.popBackStack()
    }

    /**
     * Every observer registered in onResume and onPostResume is removed here, so that the next
     * resume does not add a second copy.
     */
    override fun onPause() {
        super.onPause()
        TimerManager.stop()
        betSlipActionsViewModel.stopObservation(this)
        livePageViewModel.stopObservation(this)
        preLivePageViewModel.stopObservation(this)
        dailyCouponViewModel.stopObservation(this)
        openBetsViewModel.stopObservation(this)
        openBetsViewModel.removeCountObservation(this)
        pushViewModel.clearObservations(this)
        userViewModel.stopObservation(this)
        fireBaseViewModel.showUpdate.removeObservers(this)
        viewModel.stopObservation(this)
        // Emptying the extras means a push or deep link already read is not handled again on the
        // next resume.
        intent.replaceExtras(Bundle())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The picture-in-picture activity is closed only when the destroy is not part of a
        // configuration change.
        handleDismissPip()
    }

    /**
     * Both drawers stay locked closed while the bet slip occupies rootFrame; closeBetSlip unlocks
     * them again through handleMenuActivation.
     */
    override fun openBetSlip(betSlipId: String?, viewId: String?) {
        getDrawer()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END)
        getDrawer()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
        BetSlipFragment
            .show(
                this,
                R.id.rootFrame,
                betSlipId = betSlipId,
                viewId = viewId
            )
    }

    override fun closeBetSlip(viewId: String?): Boolean {
        toolBarActivation()
        return super.closeBetSlip(viewId)
    }

    /**
     * On reconnect the bets are refetched and the timer restarts; onConnectionLost stops the
     * timer.
     */
    override fun onConnectionEstablished() {
        super.onConnectionEstablished()
        openBetsViewModel.fetchData()
        TimerManager.start()
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        TimerManager.stop()
    }

    fun postBetRadioStatus(betRadioStatus: Boolean?) {
        userViewModel.postBetRadioStatus(betRadioStatus)
    }

    /**
     * The page argument is a menu item id. If pre-live is already showing, its fragment reloads in
     * place. Otherwise the matching tab is selected as a call made by code, and an unknown id does
     * nothing.
     */
    fun forcePushReload(page: Int) {
        if (page == preliveMenuItem?.itemId) {
            if (navController.currentDestination?.id == page) {
                val currentFragment =
                    supportFragmentManager.currentNavigationFragment as? PreLivePageParentFragment
                currentFragment?.forcePushPreLive()
            } else
                onNavDestinationSelected(preliveMenuItem ?: return, true)
        } else if (page == livePageMenuItem?.itemId)
            onNavDestinationSelected(livePageMenuItem ?: return, true)
        else if (page == couponMenuItem?.itemId)
            onNavDestinationSelected(couponMenuItem ?: return, true)
    }

    /**
     * Does nothing when the page is already the current destination. For example, selecting the
     * coupon id while on live navigates to coupon.
     */
    fun selectContent(page: Int) {
        if (navController.currentDestination?.id == page) return
        if (page == preliveMenuItem?.itemId)
            onNavDestinationSelected(preliveMenuItem ?: return, true)
        else if (page == livePageMenuItem?.itemId)
            onNavDestinationSelected(livePageMenuItem ?: return, true)
        else if (page == couponMenuItem?.itemId)
            onNavDestinationSelected(couponMenuItem ?: return, true)
    }

    /**
     * Forwarded only when the shown fragment is the pre-live parent; otherwise nothing happens.
     */
    fun clearVirtualSelection(compositeId: String) {
        val currentFragment =
            supportFragmentManager.currentNavigationFragment as? PreLivePageParentFragment
        currentFragment?.clearVirtualSelection(compositeId)
    }

    /**
     * Returns a function that sends the rebet model, which may be null, to the view model's rebet
     * handler.
     */
    fun initRebet(): (RebetModel?) -> Unit = { rebetModel: RebetModel? ->
        viewModel.postRebetBetSlip()(rebetModel)
    }

    /**
     * A widget update is queued only when at least one NovibetWidget instance is placed on the
     * home screen.
     */
    private fun checkForWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val novibetWidget = ComponentName(this@HomeScreen, NovibetWidget::class.java)
        val novibetWidgetIds = appWidgetManager.getAppWidgetIds(novibetWidget)
        if (novibetWidgetIds.isNotEmpty()) {
            NovibetWidget.enqueueNovibetWidgetUpdate(context = this)
        }
    }

    /**
     * The bet is toggled only when the composite bet, market and bet strings are all present. A
     * missing price reads as 0.0, because getDouble returns a primitive.
     */
    private fun checkForWidgetData(intent: Intent?) {
        intent?.extras?.getString(WIDGET_COMPOSITE_BET_KEY)?.let {
            intent.extras?.getString(WIDGET_MARKET_INSTANCE__KEY)?.let { marketId ->
                intent.extras?.getString(WIDGET_BET_INSTANCE_KEY)?.let { betId ->
                    intent.extras?.getDouble(WIDGET_COMPOSITE_BET_PRICE_KEY)
                        ?.let { price ->
                            betSlipActionsViewModel.singleToggle(it, price, marketId, betId)
                        }
                }
            }
        }
    }

    private fun toolBarActivation() {
        handleMenuActivation()
    }

    /**
     * The filter tag wins over the page. VIRTUAL switches the pre-live filter, and OFFERS opens
     * the offers screen, both ignoring the page. Any other tag, including ALL or null, calls
     * selectContent(page).
     */
    private fun goToScreenWithPreselectedFilter(page: Int, tag: String? = null) {
        when (tag) {
            FilterModel.FilterEnum.VIRTUAL.tag -> {
                preLivePageViewModel.goToVirtualFilterTab()
            }
            FilterModel.FilterEnum.OFFERS.tag -> {
                ActivityRouter.goToOffersScreen(this)
            }
            else -> {
                selectContent(page)
            }
        }
    }

    /**
     * The end drawer opens only for an authenticated user; the start drawer is always unlocked.
     */
    private fun handleMenuActivation() {
        if (userViewModel.isAuthenticateUser) {
            getDrawer()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END)
        } else {
            getDrawer()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END)
        }
        getDrawer()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START)
    }

    /**
     * A count of 0 hides the badge and clears its number. For example, 3 open bets show a pink
     * badge reading 3 at the top end of the bets item.
     */
    private fun updateBadgeView(numOfBets: Int) {
        openBetsMenuItem ?: return
        val badge =
            binding.content.bottomNavigationView.getOrCreateBadge(openBetsMenuItem!!.itemId)
        if (numOfBets == 0) {
            badge.isVisible = false
            badge.clearNumber()
        } else {
            val value = TypedValue()
            // The badgeOffset resource is read as a raw float, passed through dpToPx, and used for
            // both offsets.
            resources.getValue(R.dimen.badgeOffset, value, true)
            val offset = value.float

            badge.horizontalOffset = dpToPx(offset)
            badge.verticalOffset = dpToPx(offset)
            badge.badgeGravity = BadgeDrawable.TOP_END
            badge.backgroundColor = ContextCompat.getColor(this, R.color.colorDeepPink)
            badge.badgeTextColor = ContextCompat.getColor(this, R.color.colorWhite)
            badge.isVisible = true
            badge.number = numOfBets
        }
    }

    /**
     * The observer is attached before fetchData, so the fetched value cannot be missed. The update
     * alert appears only for true.
     */
    private fun checkUpdate() {
        fireBaseViewModel.showUpdate.observe(this) {
            if (!it) return@observe
            showUpdateAlert()
        }
        fireBaseViewModel.fetchData()
    }

    /**
     * The action selects what the shortcut opens; any other action, including null, opens nothing
     * extra.
     */
    private fun checkShortCut() {
        when (intent.action) {
            // With the options a tab navigates with, so the next tab replaces this one.
            USER_BETS -> navController.navigate(R.id.betsPage, null, tabOptions())
            PRE_LIVE -> navController.navigate(R.id.preLivePage, null, tabOptions())
            CASINO_SHORTCUT -> ActivityRouter.gotToBrowserCasino(
                this,
                getString(R.string.url_casino_localized)
            )
        }
    }

    // userPopupDialogWelcome variale to track if any other popups are shown then do not show this
    private var userPopupDialogWelcome: UserPopUpDialogWelcome? = null
    /**
     * Shows the welcome dialog at most once until logout sets the field to null, and only when
     * showNoDepositors is set. The dialog goes onto the job queue with insertJob, while each
     * choice made in it is wrapped in a JobWrapper and passed to interruptJob.
     */
    internal fun showUserAlertDialog() {

        if (userPopupDialogWelcome != null) return

        if (!NoviAccountStorage.shared.showNoDepositors) return

        userPopupDialogWelcome = UserPopUpDialogWelcome.show(this) {
            when (it) {
                UserPopUpDialogWelcomeNextStep.Chat -> {
                    val chatJobWrapper = JobWrapper(
                        0, 1061,
                        jobData = { ActivityRouter.goToChat(this@HomeScreen) }
                    )
                    FairJobScheduler.shared.interruptJob(chatJobWrapper)
                }
                UserPopUpDialogWelcomeNextStep.SendEmail -> {
                    val goToEmailjobWrapper = JobWrapper(
                        0, 342,
                        jobData = { ActivityRouter.goToSendEmail(this@HomeScreen) }
                    )
                    FairJobScheduler.shared.interruptJob(goToEmailjobWrapper)
                }
                UserPopUpDialogWelcomeNextStep.Kyc -> {
                    val kycJobWrapper = JobWrapper(
                        0, 1048,
                        jobData = { showKyc() }
                    )
                    FairJobScheduler.shared.interruptJob(kycJobWrapper)
                }
                UserPopUpDialogWelcomeNextStep.Deposit -> {
                    val goDepositjobWrapper = JobWrapper(
                        0, 1044,
                        jobData = {
                            ga4DepositClick()
                            ActivityRouter.goToDeposit(this@HomeScreen)
                        }
                    )
                    FairJobScheduler.shared.interruptJob(goDepositjobWrapper)
                }
                else -> {
                    // do nothing
                }
            }
        }

        FairJobScheduler.shared.insertJob(userPopupDialogWelcome!!)
    }

    /**
     * Queues the limits sheet when the account storage asks for it; showLimitsBottom guards
     * against duplicates.
     */
    internal fun showRegistrationLimits() {

        if (NoviAccountStorage.shared.showLimits) {
            showLimitsBottom()
        }

    }

    /**
     * Queued once per session, and only when the session requires a document; showAsJob can return
     * null, and then nothing is queued.
     */
    private fun showDocumentVerificationBottomSheet() {
        if(userVerificationDocumentBottomSheet!=null)
            return

        if(NoviAccountStorage.shared.userSession?.isVerificationDocumentRequired == true) {
            userVerificationDocumentBottomSheet = CountrySelectionBottomSheet.showAsJob(this)
            if(userVerificationDocumentBottomSheet!=null){
                FairJobScheduler.shared.insertJob(userVerificationDocumentBottomSheet!!)
            }
        }
    }

    /**
     * The four observers are registered before handle runs so they receive what it posts. When
     * handle reports true, the plain DEEP_LINK_URL extra is not routed.
     */
    private fun handlePush(extras: Bundle?) {
        extras ?: return
        pushViewModel.pushEventResponse.observe(this, handleEventDestination())

        pushViewModel.pushMarketingResponse.observe(
            this, handleNotificationDestination(extras)
        )

        pushViewModel.deepLinkManagerResponse.observe(this) {
            it.isNotNullOrEmpty { url ->
                deepLinkManagerConformer.universalLinksRouteManager(weakSelf())(url)
            }
        }
        pushViewModel.socialResponse.observe(this, handleSocialNavigation())

        if (pushViewModel.handle(extras)) return

        extras.getString(DEEP_LINK_URL)?.let {
            it.isNotNullOrEmpty {
                deepLinkManagerConformer.universalLinksRouteManager(weakSelf())(it)
            }
        }
    }

    /**
     * Brackets require login and open after it if needed. Sport loyalty gets the extra data, and
     * casino loyalty opens from the sportsbook entry point.
     */
    private fun handleSocialNavigation(): (Pair<NotificationRoutingDestinations, String>) -> Unit =
        {
            val (destination, otherData) = it

            when (destination) {
                NotificationRoutingDestinations.novibrackets -> {
                    if (userViewModel.isAuthenticateUser) {
                        showNoviBracketsWith(otherData)
                    } else
                        ActivityRouter.gotoLoginScreen(
                            this,
                            afterLogin = { showNoviBracketsWith(otherData) }
                        )
                }
                NotificationRoutingDestinations.sportloyalty -> {
                    LoyaltyFragment.showLoyaltyFragment(this, otherData)
                }
                NotificationRoutingDestinations.casinoLoyalty -> ActivityRouter.goToCasinoLoyaltyFragment(
                    this,
                    CasinoLoyaltyFragment.CasinoLoyaltyDestination.SportsBook
                )
                else -> {
                    // do nothing
                }
            }
        }

    /**
     * Decodes the URL and fills the placeholders. For example, with language en, ${lang} becomes
     * en, and the ${useraname}, ${userid} and ${application} placeholders take the session's
     * values. A missing language, user name or application name stops the method without opening
     * anything.
     */
    private fun showNoviBracketsWith(url: String) {
        val userSession = NoviAccountStorage.shared.userSession
        val decodedUrl = URLDecoder.decode(url, "UTF-8")
        val language = NoviLanguageStorage.shared.localAppLanguage
            ?: userSession?.localeLanguage ?: return
        val queryLanguageReplaced =
            decodedUrl.replace("\${lang}", language)

        val userNameUrlReplaced = userSession?.userName?.let {
            queryLanguageReplaced.replace("\${useraname}", it)
                .replace("\${userid}", userSession.profileId.toString())
                .replace("\${application}", userSession.applicationName ?: return)
        }
        userNameUrlReplaced ?: return

        ActivityRouter.gotoWebViewScreen(
            this@HomeScreen,
            userNameUrlReplaced
        )
    }

    /**
     * These keys match those the push and deep link handling reads; removing them stops onResume
     * from routing twice.
     */
    private fun clearExtras() {
        intent?.extras?.remove(DEEP_LINK_URL)
        intent?.extras?.remove("deeplink")
        intent?.extras?.remove("event_id")
        intent?.extras?.remove("sport_id")
        intent?.extras?.remove("leagues_ids")
        intent?.extras?.remove("destination")
        intent?.extras?.remove("webdestination")
        intent?.extras?.remove("novibrackets")
        intent?.extras?.remove("sportsloyalty")
        intent?.extras?.remove("casinoLoyalty")
        intent?.extras?.remove("casinodestination")
    }

    /**
     * Each popup holder is non-null while its popup is queued or shown, which blocks duplicates.
     * The logout branch sets them back to null.
     */
    internal var userPopupDialogUrl: TermsAndConditionsFragment? = null
    private var userLimitDialog: LimitBottomSheetFragment? = null
    private var userHasLimitNotificationFragment: BottomMessageFragment? = null
    private var userResetPasswordFragment: BottomMessageFragment? = null
    private var userVerificationDocumentBottomSheet:CountrySelectionBottomSheet?=null
    /**
     * Set true once the limits sheet is queued; only the sheet's own callback sets it false again.
     */
    private var areLimitsHandled: Boolean = false
    /**
     * userLimitDialog is queued with the numbers 2750 and 1046 as given to showAsJob.
     */
    private fun showLimitsBottom() {
        if (userLimitDialog != null || areLimitsHandled) return
        userLimitDialog =
            LimitBottomSheetFragment.showAsJob(
                this, bottomLimitsCallBack,
                2750,
                1046
            )

        FairJobScheduler.shared.insertJob(
            userLimitDialog!!
        )
        areLimitsHandled = true
    }

    /**
     * The limits sheet's callback clears jobs and the flag, then logs out and clears jobs and HGC
     * popups.
     */
    private val bottomLimitsCallBack = {

        FairJobScheduler.shared.clearAllJobs()
        areLimitsHandled = false

        userViewModel.logout()
        FairJobScheduler.shared.clearAllJobs()
        hgcConformer.clearPopUps()
    }

    /**
     * The same launcher as startResetPasswordForResult, so both flows share one result handler.
     */
    private val startResetRequestTokenForResult by lazy { startResetPasswordForResult }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires. A RESULT_OK stores the returned token as non-remembered credentials
     * and fetches the session.
     */
    private val startResetPasswordForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult?.resultCode == Activity.RESULT_OK) {
                val resultValue = activityResult.data?.getStringExtra("RESET_PASSWORD_RESULT_TOKEN")
                LocalStorage.user.putCredentials(resultValue, rememberMe = false)
                userViewModel.fetchSession { }
            }
        }

    /**
     * Assigned in onCreate from the activity layout; topUpViewConformer wraps it.
     */
    private lateinit var topUpVIewCnt: ViewGroup
    private val topUpViewConformer: TopUpViewConformer by lazy { TopUpViewConformer(topUpVIewCnt) }
    /**
     * Both this and topUpViewConformer are lazy, so nothing touches topUpVIewCnt before onResume
     * uses them.
     */
    private val rgNotificationPopUpConformer: RGNotificationPopUpConformer by lazy {
        RGNotificationPopUpConformer(topUpViewConformer, getStringDelegate, getColorDelegate)
    }

    /**
     * Holds the activity weakly and gets startActivity as its launcher.
     */
    private val limitsConformerImpl: LimitsReachedConformerImpl by lazy {
        LimitsReachedConformerImpl(
            WeakReference(this),
            userViewModel
        ) { startActivity(it) }
    }

    /**
     * Dismisses the sheet before opening the reset password screen.
     */
    private val resetPasswordAction: (BottomMessageFragment) -> Unit = { it: BottomMessageFragment ->
        it.safeDismiss()
        ActivityRouter.goToResetPassword(this)
    }

    internal val ga4DepositClick: () -> Unit = {
        ga4Analytics.trackGA4Event(
            GA4EventName.deposit_click,
            null,
            GA4ScreenName.Sportsbook
        )
    }

    /**
     * A soft reset includes the expiration date, reformatted from the response format to the slash
     * format, or "-" when it is missing; any other status gets the forced-reset text.
     */
    private fun getTextForResetPasswordPopUp(type: ResetPasswordStatus): String {
        val passwordExpirationDateModel = NoviAccountStorage.shared.userSession
        val passwordExpirationDate =
            passwordExpirationDateModel?.passwordExpirationDate?.toDateString(
                DateFormatType.responseLongWithoutMs, DateFormatType.longDateSlash
            ) ?: "-"

        return if (type == ResetPasswordStatus.SoftReset)
            getString(
                R.string.reset_password_message_reminder,
                passwordExpirationDate
            )
        else getString(R.string.reset_password_message_force)
    }

    /**
     * Queued only when shown, when the status is not NoAction, and when no reset sheet is already
     * held.
     */
    private fun showResetPasswordPopUpIfNeeded(show: Boolean, type: ResetPasswordStatus) {
        if (show == true && type != ResetPasswordStatus.NoAction && userResetPasswordFragment == null) {
            val model = BottomMessageModel(
                infoText = getTextForResetPasswordPopUp(type),
                title = getString(R.string.reset_password_title),
                leftActionTextAndAction = Pair(
                    getString(R.string.reset_password_btn_text),
                    resetPasswordAction
                ),
                singleActionText = SingleButtonType.RESET_PASSWORD,
                sheetCollapseAction = resetPasswordDismiss
            )

            userResetPasswordFragment = BottomMessageFragment.showAsJob(
                this, model,
                1200,
                1060,
                JobsSpecs.ResetPassPoPUpDialog.toString()
            )

            FairJobScheduler.shared.insertJob(
                userResetPasswordFragment!!
            )
        }
    }

    /**
     * A missing status counts as NoAction. valueOf throws for a string that matches no entry. A
     * hard reset logs out; any other status posts the postpone request.
     */
    private val resetPasswordDismiss: (Unit) -> Unit = {
        val status = NoviAccountStorage.shared.userSession?.resetPassword ?: "NoAction"
        if (ResetPasswordStatus.valueOf(status) == ResetPasswordStatus.HardReset)
            userViewModel.logout()
        else {
            // do hit endpoint of postpone
            resetPasswordViewModel.postPostponeResetPassword()
        }
    }

    /**
     * Each new value from showResetPassword is checked against the current session status; a null
     * value is ignored.
     */
    internal fun showResetPasswordPopUp() {
        NoviAccountStorage.shared.showResetPassword.observe(this) {
            val showResetPasswordFragment = it ?: return@observe

            val status = NoviAccountStorage.shared.userSession?.resetPassword ?: "NoAction"
            showResetPasswordPopUpIfNeeded(
                showResetPasswordFragment,
                ResetPasswordStatus.valueOf(status)
            )
        }
    }

    private fun handleDismissPip() {
        if (!isChangingConfigurations) {
            PipManager.finishCurrentPipActivity()
        }
    }

    /**
     * The same destination string fills both the click text and the click target parameters.
     */
    private fun ga4BottomNavMenuClick(destination: String) {
        ga4Analytics.trackGA4Event(
            GA4EventName.navigation_click,
            null,
            GA4ScreenName.Sportsbook,
            mapOf(
                "navigation_click_text" to destination,
                "navigation_type" to "bottom_navigation_menu",
                "navigation_click_to" to destination,
                "navigation_click_from" to GA4ScreenName.Sportsbook.text
            )
        )
    }

    /**
     * This screen renders through its observers, so the base view state is not used.
     */
    override fun render(viewState: ViewState) {
    }

    /**
     * Shortcut actions, intent extra keys and the request code used by this activity; their values
     * must match what senders put in their intents.
     */
    companion object {
        const val CASINO_SHORTCUT = "norbevel.novi.sportsbook.Casino"
        const val USER_BETS = "norbevel.novi.sportsbook.USERBETS"
        const val PRE_LIVE = "norbevel.novi.sportsbook.PRELIVE"
        /**
         * Request code checked in onActivityResult for the pre-live and poker results.
         */
        const val SERVICE_FLOAT_REQUEST_CODE = 1000
        const val WIDGET_CONTEXT_ID = "widgetContextId"
        const val WIDGET_BET_INSTANCE_KEY = "widgetbetinstace"
        /**
         * Widget keys must match the widget's intent exactly, as checkForWidgetData reads them
         * verbatim.
         */
        const val WIDGET_MARKET_INSTANCE__KEY = "widgetmarketinstance>"
        const val WIDGET_COMPOSITE_BET_KEY = "widgetCompositeBetKey"
        const val WIDGET_COMPOSITE_BET_PRICE_KEY = "widgetCompositeBetPriceKey"
        const val EXTRA_PRESELECTED_FILTER_TAB = "EXTRA_PRESELECTED_FILTER_TAB"
        const val EXTRA_PRESELECTED_CONTENT = "EXTRA_PRESELECTED_CONTENT"
        const val PRE_LIVE_KEY = "PRE_LIVE"
        const val PRE_LIVE_ID_KEY = "PRE_LIVE_ID"
        const val DATA_FROM_DEEPLINK = "DATA_FROM_DEEPLINK"
        const val DATA_FROM_DEEPLINK_IS_POPULAR = "DATA_FROM_DEEPLINK_IS_POPULAR"
        const val DEEP_LINK_URL = "DEEP_LINK_URL"
    }
}
