/*
 * Hosts the casino section: a navigation host whose destination changes set the toolbar, the
 * drawer background and the checked bottom tab, plus user-driven pop-ups that are queued on
 * FairJobScheduler. onCreate adds a process lifecycle observer and a fragment result listener, and
 * initLayout builds the navigation controller and the bottom bar listeners. Each onResume
 * registers view model and user stream observers, onResumeFromStart routes to an inner tab named
 * in the intent, and onPause unsubscribes and drops the intent. navController and
 * appBarConfiguration are lateinit and assigned in initGraph, so anything that reads them must run
 * after initLayout.
 */
package norbevel.novi.sportsbook.activities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController

import norbevel.novi.shared_module.utils.TimerManager
import norbevel.novi.sportsbook.NavGraphCasinoDirections
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseActivity
import norbevel.novi.sportsbook.base.CasinoAlternateToolbar
import norbevel.novi.sportsbook.base.CasinoToolbar
import norbevel.novi.sportsbook.base.CoordinatorTypes
import norbevel.novi.sportsbook.base.ToolbarType
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.databinding.ActivityCasinoNativeBinding
import norbevel.novi.sportsbook.dialogs.UserPopUpDialogWelcome
import norbevel.novi.sportsbook.dialogs.UserPopUpDialogWelcomeNextStep
import norbevel.novi.sportsbook.fragments.compose.CountrySelectionBottomSheet
import norbevel.novi.sportsbook.fragments.compose.TermsAndConditionsFragment
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.managers.PlaytimeReminderHelper
import norbevel.novi.sportsbook.models.casino.models.SortingOptions
import norbevel.novi.sportsbook.models.enums.LandingPage
import norbevel.novi.sportsbook.ui.viewmodels.TransitionViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.BannersScreen
import norbevel.novi.sportsbook.ui.viewmodels.casino.CasinoAppViewModel
import norbevel.novi.sportsbook.ui.viewmodels.casino.SortingAction
import norbevel.novi.sportsbook.ui.views.CasinoSpinnerAdapter
import norbevel.novi.sportsbook.utils.CasinoActivityLifecycleObserver
import norbevel.novi.sportsbook.utils.delegates.CmsWarningConformer
import norbevel.novi.sportsbook.utils.delegates.CmsWarningConformerImpl
import norbevel.novi.sportsbook.utils.delegates.DeepLinkManagerConformerImpl
import norbevel.novi.sportsbook.utils.delegates.HGCPopUpConformer
import norbevel.novi.sportsbook.utils.delegates.HGCPopUpConformerImpl
import norbevel.novi.sportsbook.utils.delegates.RegistrationCheckStateConformer
import norbevel.novi.sportsbook.utils.delegates.RegistrationCheckStateConformerImpl
import norbevel.novi.sportsbook.utils.delegates.TopPopupConformer
import norbevel.novi.sportsbook.utils.delegates.TopPopupConformerImpl
import norbevel.novi.sportsbook.utils.delegates.accountverification.AMLConformer
import norbevel.novi.sportsbook.utils.delegates.accountverification.AMLConformerImpl
import norbevel.novi.sportsbook.utils.delegates.limits.LimitsReachedConformerImpl
import norbevel.novi.sportsbook.utils.extensions.navigateToAction
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import norbevel.novi.sportsbook.utils.extensions.toggleView
import norbevel.novi.sportsbook.utils.extensions.weakSelf

import java.lang.ref.WeakReference

import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.JobManager.JobWrapper
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.sportsbook.SportBookStorage
import novi.bluebrown.library.sportsbook.request.PromotionSource

import org.koin.androidx.viewmodel.ext.android.viewModel

import rx.Subscription

/**
 * The screen is driven by the observers registered in onResume and the navigation listener from
 * initGraph; render is left empty, so a ViewState passed to it draws nothing.
 */
class CasinoNativeActivity : BaseActivity<CasinoAppViewModel>() {

    /**
     * Created in onCreate, added to the process-wide lifecycle and removed in onDestroy; being
     * lateinit, onDestroy relies on onCreate having assigned it.
     */
    private lateinit var lifecycleObserver: CasinoActivityLifecycleObserver

    override fun render(viewState: ViewState) {}

    /**
     * Built without synchronization on first read; preCreate is the first reader here, so the
     * layout is inflated before the drawer views are handed to the base class.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCasinoNativeBinding.inflate(layoutInflater)
    }

    /**
     * Once-guard: while non-null, showDocumentVerificationBottomSheet will not create or queue a
     * second sheet. The user observer resets it to null when the user is not authenticated.
     */
    private var userVerificationDocumentBottomSheet: CountrySelectionBottomSheet? = null
    /**
     * Once-guard for the terms pop-up in checkTncsAccess; onPostResume clears it, so each resume
     * can show it again.
     */
    private var userPopupDialogUrl: TermsAndConditionsFragment? = null
    /**
     * Once-guard for the welcome dialog in showUserAlertDialog; onPostResume also clears this one.
     */
    private var userPopupDialogWelcome: UserPopUpDialogWelcome? = null
    /**
     * Subscription to the gameplay timer. observeGameplayTime replaces it and onPause unsubscribes
     * it, so at most one subscription made by this activity stays live.
     */
    private var timeDisposable: Subscription? = null

    /**
     * Internal so other code can reach it; the same instance is also passed into
     * cmsWarningConformer.
     */
    internal val topPopupConformer: TopPopupConformer by lazy {
        TopPopupConformerImpl()
    }

    /**
     * Gets a weak reference to the activity and a callback that starts whatever Intent it builds;
     * it is first created by startObserverLimits.
     */
    private val limitsConformerImpl: LimitsReachedConformerImpl by lazy {
        LimitsReachedConformerImpl(WeakReference(this), userViewModel) { startActivity(it) }
    }

    private val registrationCheckStateConformer: RegistrationCheckStateConformer by lazy {
        RegistrationCheckStateConformerImpl(userViewModel)
    }

    /**
     * Created lazily on first use from the user observer; it sees the activity only through a weak
     * reference.
     */
    private val amlConformer: AMLConformer by lazy { AMLConformerImpl(WeakReference(this)) }

    private val deepLinkManagerConformer: DeepLinkManagerConformerImpl by lazy {
        DeepLinkManagerConformerImpl()
    }


    private val transitionViewModel: TransitionViewModel by viewModel()

    /**
     * First touched from the user stream observer, which either shows its pop-ups for an
     * authenticated user or clears them.
     */
    private val hgcConformer: HGCPopUpConformer by lazy {
        HGCPopUpConformerImpl(WeakReference(this), userViewModel, FairJobScheduler.shared, transitionViewModel)
    }

    private val actionBannerScreen: (BannersScreen) -> Unit = {
        when (it) {
            BannersScreen.PRELIVE -> {
                ActivityRouter.gotoHomeScreen(this, R.id.preLivePage)
            }

            BannersScreen.LIVE -> {
                ActivityRouter.gotoHomeScreen(this, R.id.livePage)
            }

            BannersScreen.COUPON -> {
                ActivityRouter.gotoHomeScreen(this, R.id.couponPage)
            }

            BannersScreen.VIRTUALS -> {
                val url = SportBookStorage.virtuals?.url
                ActivityRouter.gotoWebViewScreen(this, url)
            }

            else -> {}
        }

    }


    /**
     * Used for bingo and for every secondary destination, while toolbarType is used only for the
     * main casino tabs.
     */
    private var toolbarCasinoAlternate: ToolbarType =
        CasinoAlternateToolbar()

    /**
     * The three bottom tabs. Reselecting a tab pops an inner screen only when the current
     * destination is outside this set, and onPrepareOptionsMenu uses it to decide where the user
     * actions stay visible.
     */
    private val topLevelNavigationSet = setOf(
        R.id.casinoDest,
        R.id.liveCasinoDest,
        R.id.noviladiesDest
    )

    override val viewModel: CasinoAppViewModel by viewModel()

    private val cmsWarningConformer: CmsWarningConformer by lazy {
        CmsWarningConformerImpl(
            weakSelf(), userViewModel, topPopupConformer
        )
    }

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires. Only result code 133 that carries a POKER_SHORT_TERMS_SYS_NAME string opens the
     * short-term promotion with the Poker source; any other result is ignored.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        if (result.resultCode == 133) {
            result.data?.let { data ->
                data.getStringExtra("POKER_SHORT_TERMS_SYS_NAME")?.let { sysName ->
                    ActivityRouter.goToShortTermPromotion(
                        this,
                        sysName,
                        PromotionSource.Poker,
                        getString(R.string.product_menu_short_promotions)
                    )
                }
            }
        }
    }

    /**
     * Hands the drawer layout and its navigation view to the base class once super.preCreate has
     * run.
     */
    override fun preCreate() {
        super.preCreate()
        setDrawer(binding.drawerLayout, binding.mainAccountNaview)
    }

    /**
     * A lambda, so the intent is read at call time rather than at construction. A missing intent
     * or extra gives noroot, and so does a name that is not an enum constant, because valueOf
     * throws; for example "calendar" gives calendar, but "Calendar" gives noroot since the match
     * is case sensitive.
     */
    private val subRoute = {
        try {
            intent?.extras?.getString(INNER_TAB)?.let {
                CasinoInnerDestinations.valueOf(it)
            } ?: CasinoInnerDestinations.noroot
        } catch (ex: Exception) {
            CasinoInnerDestinations.noroot
        }
    }

    override fun setCoordinators() = arrayOf(CoordinatorTypes.USER)

    override var toolbarType: ToolbarType =
        CasinoToolbar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleObserver = CasinoActivityLifecycleObserver()
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        setCasinoLoyaltyResultListener()
        // The casino's own user stream, which onResume observes, starts from the session.
        userViewModel.fetchSession { }
    }

    /**
     * initGraph runs first so navController exists before the bottom bar listeners can use it;
     * handleMenuActivation then keeps the end drawer closed.
     */
    override fun initLayout() {
        initGraph()
        handleMenuActivation()

        // Returning false leaves the click unconsumed, so the bottom bar's own item selection, and
        // with it onNavDestinationSelected, still runs after updateBottomNavigationMenu.
        binding.bottomNavigationView.menu.findItem(R.id.casinoDest)?.setOnMenuItemClickListener {
            updateBottomNavigationMenu(it)
            return@setOnMenuItemClickListener false
        }

        binding.bottomNavigationView.menu.findItem(R.id.liveCasinoDest)
            ?.setOnMenuItemClickListener {
                updateBottomNavigationMenu(it)
                return@setOnMenuItemClickListener false
            }

        binding.bottomNavigationView.menu.findItem(R.id.noviladiesDest)
            ?.setOnMenuItemClickListener {
                updateBottomNavigationMenu(it)
                return@setOnMenuItemClickListener false
            }

        // Branches on the ordinal of LandingPage.CASINO: ordinal 0 opens the home screen, and any
        // other ordinal just finishes this activity.
        binding.casinoBackToHome.setSafeOnClickListener {
            when (LandingPage.CASINO.ordinal) {
                0 -> ActivityRouter.gotoHomeScreen(this)
                else -> finish()
            }
        }
    }

    /**
     * Tapping the tab that is already checked pops one inner screen. For example, on
     * promotionsDest opened from casinoDest the casino item is still checked, so tapping it goes
     * back to casinoDest. An unchecked item is marked checked instead.
     */
    private fun updateBottomNavigationMenu(it: MenuItem) {
        if (it.isChecked) {
            checkForInnerNavigationPop()
        } else {
            it.isChecked = true
        }
    }

    /**
     * Pops only a single entry. A null current destination also counts as outside the set and is
     * popped.
     */
    private fun checkForInnerNavigationPop() {
        if (navController.currentDestination?.id !in topLevelNavigationSet) {
            navController.popBackStack()
        }
    }

    /**
     * Top-level ids in appBarConfiguration have no up step, so navigateUp returns false there and
     * the base implementation handles it.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Both are assigned in initGraph; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController

    private fun initGraph() {
        // The cast throws if nav_host_container does not hold a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment

        navController = navHostFragment.navController

        // Wider than topLevelNavigationSet: skillz and the maintenance page also get no up arrow,
        // although they are not treated as bottom tabs elsewhere.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.casinoDest,
                R.id.liveCasinoDest,
                R.id.noviladiesDest,
                R.id.skillzDest,
                R.id.casinoMaintenancePage
            ),
        )

        val alternateToolbar = binding.toolbarHomeScreen.toolbar
        alternateToolbar.setupWithNavController(navController, appBarConfiguration)

        binding.bottomNavigationView.let { bnv ->
            bnv.setOnItemSelectedListener {
                onNavDestinationSelected(it)
            }
            // The destination listener lives on the controller, so it holds the bottom bar only
            // weakly and skips the check sync once the view is gone.
            val bnvRef = WeakReference(bnv)
            // Runs on every destination change. Destinations not listed in the when keep whatever
            // toolbar and background were set last.
            navController.addOnDestinationChangedListener { _, destination, arguments ->
                when (destination.id) {
                    R.id.bingoDest -> {
                        setUpToolbarBingo()
                        getDrawer()?.setBackgroundResource(R.drawable.ic_gradient_background)
                    }

                    R.id.casinoDest,
                    R.id.liveCasinoDest,
                    R.id.skillzDest -> {
                        setUpMainToolbar()
                        getDrawer()?.setBackgroundResource(R.drawable.ic_gradient_background)
                    }

                    R.id.noviladiesDest -> {
                        setUpMainToolbar()
                        getDrawer()?.setBackgroundResource(R.drawable.ic_gradient_noviladies)
                    }

                    R.id.dailyOfferDest,
                    R.id.shortTermPromDest,
                    R.id.flatGamesFragment,
                    R.id.calendarDest,
                    R.id.promotionsDest,
                    R.id.tournamentDetailDest,
                    R.id.tournamentDest,
                    R.id.roadMapDetail,
                    R.id.roadMapDes -> {
                        // True only on flatGamesFragment, where it turns on both the auth area and
                        // sorting and filtering; the other listed screens get neither, and none of
                        // them get search.
                        val hasProvider = R.id.flatGamesFragment == destination.id
                        setUpBackground(arguments)
                        setUpAlternateToolbar(
                            hasProvider,
                            hasSearch = false,
                            hasProvider
                        )
                        setUpTitle(arguments)
                        setUpProvidersToolbarListener(arguments)
                    }

                    // Only search is enabled; setUpSearch then focuses the box and opens the
                    // keyboard.
                    R.id.casinoSearchFragment -> {
                        setUpBackground(arguments)
                        setUpAlternateToolbar(false, true, false)
                        setUpSearch()
                    }
                }

                // Hides the bottom bar container on the maintenance page and shows it on every
                // other destination.
                handleMaintenancePageDestination().invoke(destination)
                // Checks the bottom item whose id matches the new destination. On an inner screen
                // no item matches, so the tab that was checked stays checked.
                val menu = bnvRef.get()
                menu?.menu?.children?.find { it.itemId == navController.currentDestination?.id }
                    ?.let {
                        it.isChecked = true
                    }
            }
        }
    }

    /**
     * Returns a new lambda on each call; the destination listener builds and invokes it right
     * away.
     */
    private fun handleMaintenancePageDestination(): (NavDestination) -> Unit = {
        binding.bottomNavigationCasinoContainer.toggleView(it.id != R.id.casinoMaintenancePage)
    }

    /**
     * Navigates as single-top and restores state. Items whose order lacks the CATEGORY_SECONDARY
     * bit also pop back to the graph's start destination, so order 0 clears inner screens and
     * order 0x40000 keeps them. An id unknown to the graph throws IllegalArgumentException and
     * yields false. The result is true only when the current destination ends up equal to the item
     * id. With isExternalAction, landing anywhere else pops that entry.
     */
    private fun onNavDestinationSelected(item: MenuItem, isExternalAction: Boolean = false): Boolean {
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)

        if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
            navOptions.setPopUpTo(
                navController.graph.findStartDestination().id,
                inclusive = false,
                saveState = false
            )
        }

        return try {
            navController.navigate(item.itemId, null, navOptions.build())
            if (navController.currentDestination?.id != item.itemId && isExternalAction) {
                navController.popBackStack()
            }
            navController.currentDestination?.id == item.itemId
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    private fun setUpMainToolbar() {
        showUserAccount()
        toolbarType.setup(this)
    }

    /**
     * Shows the user account area and sets up the alternate toolbar with all four feature flags
     * false, unlike setUpAlternateToolbar, which hides the account area and passes true as the
     * fifth flag.
     */
    private fun setUpToolbarBingo() {
        showUserAccount()
        toolbarCasinoAlternate.setup(this)
        toolbarCasinoAlternate.setUpCasinoToolbar(
            this,
            false,
            false,
            false,
            false,
            handlePopUpSorting()
        )
    }

    private fun setUpAlternateToolbar(
        hasAuth: Boolean,
        hasSearch: Boolean,
        hasSortingFiltering: Boolean
    ) {
        hideUserAccount()
        toolbarCasinoAlternate.setup(this)
        toolbarCasinoAlternate.setUpCasinoToolbar(
            this, hasAuth, hasSearch, hasSortingFiltering, true, handlePopUpSorting()
        )
    }

    /**
     * Returns a click handler that builds a new popup on every click. Row 0 maps to POPULAR and
     * row 1 to ALPHABETIC, and extra rows from the string array show as unselected and only
     * dismiss. The view is measured with UNSPECIFIED so its width is known before showing, and the
     * x offset right-aligns it under the anchor: a 48px anchor and a 200px popup give -152.
     */
    private fun handlePopUpSorting(): (View) -> Unit {
        return {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.custom_casino_sorting_dialog, null)
            val listView = popupView.findViewById<ListView>(R.id.sortingListView)

            val listOfItems = ArrayList<SortingOptions>().apply {
                resources.getStringArray(R.array.providers_sort_array).forEachIndexed { index, name ->
                    val selected = when (index) {
                        0 -> viewModel.selectedSortingAction == SortingAction.POPULAR
                        1 -> viewModel.selectedSortingAction == SortingAction.ALPHABETIC
                        else -> false
                    }
                    add(SortingOptions(name, selected))
                }
            }
            listView.adapter = CasinoSpinnerAdapter(this, listOfItems)
            // Focusable, so with isOutsideTouchable set a touch outside the popup dismisses it.
            val popUpWindow = PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, true)
            listView.onItemClickListener = OnItemClickListener { _, _, position, _ ->
                when (position) {
                    // If sortingAction is null nothing is sorted, but the popup is still
                    // dismissed.
                    0 -> viewModel.sortingAction?.invoke(SortingAction.POPULAR)
                    1 -> viewModel.sortingAction?.invoke(SortingAction.ALPHABETIC)
                }
                popUpWindow.dismiss()
            }
            popUpWindow.isTouchable = true
            popUpWindow.isOutsideTouchable = true
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popUpWindow.showAsDropDown(it, (it.width - popupView.measuredWidth), 0)
        }
    }

    private fun setUpTitle(arguments: Bundle?) {
        val toolbar = toolbarCasinoAlternate.getAlternateToolbar(this)
        val title = toolbar?.findViewById<TextView>(R.id.casinoToolbarTitle)
        // A missing "title" argument gives an empty string, which clears any title left by the
        // previous destination.
        val titleFromNavigation = arguments?.getString("title") ?: ""
        title?.text = titleFromNavigation
    }

    private fun setUpGameSize(size: String?) {
        val gameSize =
            toolbarCasinoAlternate.getAlternateToolbar(this)
                ?.findViewById<TextView>(R.id.casinoToolbarSize)
        // TextView shows a null size as empty text.
        gameSize?.text = size
    }

    private fun setUpProvidersSize(size: String?) {
        val providers = toolbarCasinoAlternate.getAlternateToolbar(this)
            ?.findViewById<TextView>(R.id.providersTxt)
        // Hidden for both null and empty, and shown for any other text.
        providers?.visibility = if (size.isNullOrEmpty()) View.GONE else View.VISIBLE
        providers?.text = size
    }

    /**
     * getInt returns 0 for a missing "origin", which matches no branch. Casino and live casino
     * open the same offer-games action with the passed title, noviladies opens the providers list,
     * and any other origin makes the tap do nothing.
     */
    private fun setUpProvidersToolbarListener(arguments: Bundle?) {
        toolbarCasinoAlternate.getAlternateToolbar(this)?.findViewById<ConstraintLayout>(R.id.providersLayout)
            ?.setSafeOnClickListener {
                when (arguments?.getInt("origin")) {
                    R.id.casinoDest ->
                        NavGraphCasinoDirections.actionGlobalOfferGames(
                            Offer(it, null, null), SimpleProviders,
                            arguments?.getString("title")
                        ).handleDeeplinking(this)

                    R.id.liveCasinoDest ->
                        NavGraphCasinoDirections.actionGlobalOfferGames(
                            Offer(it, null, null), SimpleProviders,
                            arguments?.getString("title")
                        ).handleDeeplinking(this)

                    R.id.noviladiesDest ->
                        NavGraphCasinoDirections.actionGlobalProviders(Category.Noviladies.value)
                            .handleDeeplinking(this)
                }
            }.weakSelf()
    }

    /**
     * Every edit posts the whole current text, or null, to the view model. Focus is requested
     * before SHOW_IMPLICIT so the keyboard has a focused target.
     */
    private fun setUpSearch() {
        val searchBox = toolbarCasinoAlternate.getAlternateToolbar(this)
            ?.findViewById<EditText>(R.id.searchEditext)
        searchBox?.requestFocus()

        searchBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(text: Editable?) {
                viewModel.postTextChange(text?.toString())
            }
        })

        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Runs only while the box is attached to a window. Clearing the text goes through the search
     * TextWatcher, so the view model also receives an empty query.
     */
    private fun removeSearchFocus() {
        val searchBox = toolbarCasinoAlternate.getAlternateToolbar(this)
            ?.findViewById<EditText>(R.id.searchEditext)
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        searchBox?.windowToken?.let { iBinder ->
            inputMethodManager.hideSoftInputFromWindow(iBinder, 0)
            searchBox.text?.clear()
        }

    }

    /**
     * Without arguments, or with an origin outside these tabs, the drawer keeps its current
     * background.
     */
    private fun setUpBackground(arguments: Bundle?) {
        arguments?.let { bundle ->
            when (bundle.getInt("origin")) {
                R.id.casinoDest,
                R.id.liveCasinoDest,
                R.id.skillzDest -> getDrawer()?.setBackgroundResource(R.drawable.ic_gradient_background)

                R.id.noviladiesDest -> getDrawer()?.setBackgroundResource(R.drawable.ic_gradient_noviladies)
            }
        }
    }

    private fun handleMenuActivation() {
        getDrawer()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END)
    }

    /**
     * Shows the terms pop-up only when openUserPopUps is exactly true; null or false skips it. The
     * returned fragment is queued as a job before fireJobs runs the queue.
     */
    private fun checkTncsAccess() {
        if (userPopupDialogUrl != null) return
        if (NoviAccountStorage.shared.openUserPopUps == true) {
            userPopupDialogUrl = TermsAndConditionsFragment.show(this)
            userPopupDialogUrl?.let { FairJobScheduler.shared.insertJob(it) }
            FairJobScheduler.shared.fireJobs()
        }
    }

    /**
     * Runs on every onResume, so each limit message is checked again after the user returns to the
     * screen.
     */
    private fun startObserverLimits() {
        limitsConformerImpl.showSystemLogoutMessage()
        limitsConformerImpl.showDepositLimit()
        limitsConformerImpl.showStopLossLimit()
        limitsConformerImpl.showTimeLimit()
        limitsConformerImpl.showTimeReached()
    }

    /**
     * Clears both dialog guards after each resume so the next user emission can show them again.
     */
    override fun onPostResume() {
        super.onPostResume()
        userPopupDialogUrl = null
        userPopupDialogWelcome = null
    }

    /**
     * Cancels any earlier subscription first, so calling this from both onResume and the user
     * observer leaves one live subscription.
     */
    private fun observeGameplayTime() {
        timeDisposable?.unsubscribe()
        timeDisposable = TimerManager.gameplayTimer.subscribe {
            PlaytimeReminderHelper.showReminderIfLimitReached(it, this)
        }
    }

    /**
     * Observers are registered on every resume and dropped by viewModel.stopObservation in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        viewModel.observeGameSizeToolBar(this) {
            setUpGameSize(it)
        }

        viewModel.observeBannerSelection(this) {
            // A null selection is ignored.
            it ?: return@observeBannerSelection

            val (directions, popUp) = it

            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)

            // Only an explicit true pops back to the start destination; null or false keeps the
            // back stack. A null directions value then stops before navigating.
            if (popUp == true) {
                navOptions.setPopUpTo(
                    navController.graph.findStartDestination().id,
                    inclusive = false
                )
            }

            directions ?: return@observeBannerSelection
            navController.navigate(directions, navOptions.build())
        }

        viewModel.observeSearchFocus(this) {
            removeSearchFocus()
        }

        viewModel.observeProvidersSizeToolBar(this) {
            setUpProvidersSize(it)
        }

        // A null emission counts as not authenticated. An authenticated user queues the welcome
        // dialog, the pop-ups for hgcConformer and the terms pop-up, while a signed-out user
        // clears every queued job. A ban finishes the activity and skips the rest. Authentication
        // then starts the gameplay timer and the document sheet, and signing out resets that
        // sheet's guard and stops the timer. The registration and AML checks run for every user
        // state, and they receive null flags when no user is present.
        userViewModel.observeUserSingleStream(this) {
            if (it?.value?.isAuthenticated == true) {
                showUserAlertDialog()
                hgcConformer.showHgcPopUps(it.value ?: return@observeUserSingleStream)
                FairJobScheduler.shared.fireJobs()
                checkTncsAccess()
            } else {
                FairJobScheduler.shared.clearAllJobs()
                hgcConformer.clearPopUps()
            }

            if (it?.value?.bannedFromCasino == true) {
                // Returning here skips the timer, registration, AML and favourites steps for a
                // banned user.
                finish()
                return@observeUserSingleStream
            }

            if (it?.value?.isAuthenticated == true) {
                TimerManager.startGameplayTimer()
                observeGameplayTime()
                showDocumentVerificationBottomSheet()
            }

            if (it?.value?.isAuthenticated != true) {
                userVerificationDocumentBottomSheet = null
                NoviAccountStorage.shared.userStateBeenHandled = false
                TimerManager.stopGameplayTimer()
            }

            registrationCheckStateConformer.checkRegistrationState { finish() }

            val showAmlMedium = it?.value?.showAMLMedium
            amlConformer.showAMLRiskFragment(showAmlMedium)
            val showAmlThreshold = it?.value?.showAMLThressHold
            amlConformer.showAMLThresholdFragment(showAmlThreshold)

            // Runs the queue a second time so jobs added above, such as the document sheet, are
            // also started.
            FairJobScheduler.shared.fireJobs()
            viewModel.fetchFavourites()
        }

        cmsWarningConformer.handleCmsWarningPopup(binding.toolbarHomeScreen.topUpVIewCnt, true)

        startObserverLimits()

        // Covers a user already known to be authenticated when the activity resumes, before the
        // stream emits.
        if (userViewModel.user?.isAuthenticated == true) {
            observeGameplayTime()
        }

        // Any CASINO_CATEGORY extra is read here, before clearExtras runs.
        handleIntentCategory()

        // Started on every resume and stopped only in onDestroy.
        TimerManager.start()

        clearExtras()
    }

    private fun clearExtras() {
        intent?.extras?.remove(TAB_SELECTION)
        intent?.extras?.remove(CASINO_CATEGORY)
        intent?.extras?.remove(CASINO_GAME)
        intent?.extras?.remove(INNER_TAB)
        intent?.extras?.remove(CASINO_SHORT_TERM_PROMOTIONS)
        intent?.extras?.remove(SHORT_TERM_PROMO_SOURCE)
    }

    /**
     * Routes to the inner tab named by INNER_TAB; after onPause sets the intent to null this
     * resolves to noroot.
     */
    override fun onResumeFromStart() {
        super.onResumeFromStart()
        handleInnerDestinations(subRoute.invoke())
    }

    /**
     * Promotions, calendar and roadmap all open the same promotions action, told apart only by the
     * title string. Casino is skipped when it is already the current destination, and noroot or
     * any other value does nothing.
     */
    private fun handleInnerDestinations(route: CasinoInnerDestinations) {
        when (route) {
            CasinoInnerDestinations.promotions -> navigateToAction(
                NavGraphCasinoDirections.actionGlobalPromotions(getString(R.string.menu_promotions))
            )

            CasinoInnerDestinations.calendar ->
                navigateToAction(
                    NavGraphCasinoDirections.actionGlobalPromotions(getString(R.string.calendar))
                )

            CasinoInnerDestinations.roadmap ->
                navigateToAction(
                    NavGraphCasinoDirections.actionGlobalPromotions(getString(R.string.road_map))
                )

            CasinoInnerDestinations.casino -> {
                if (navController.currentDestination?.id == R.id.casinoDest) return
                navigateToAction(NavGraphCasinoDirections.actionGlobalCasino())
            }

            CasinoInnerDestinations.liveCasino ->
                navigateToAction(
                    NavGraphCasinoDirections.actionGlobalLiveCasino()
                )

            CasinoInnerDestinations.noviladies ->
                navigateToAction(
                    NavGraphCasinoDirections.actionGlobalNoviladies()
                )

            // Needs the CASINO_SHORT_TERM_PROMOTIONS extra. PromotionSource.valueOf requires
            // SHORT_TERM_PROMO_SOURCE to hold the exact name of a constant and throws otherwise.
            CasinoInnerDestinations.shortTermPromotion -> {
                intent?.extras?.getString(CASINO_SHORT_TERM_PROMOTIONS)?.let {
                    val navigationId = intent?.extras?.getString(SHORT_TERM_PROMO_SOURCE) ?: ""
                    val source = PromotionSource.valueOf(navigationId)

                    navigateToAction(
                        NavGraphCasinoDirections.actionGlobalShortTermPromotions(
                            resources.getString(R.string.product_menu_short_promotions),
                            it,
                            source
                        )
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Any non-null category triggers the virtuals handling; the value itself is not used.
     */
    private fun handleIntentCategory() {
        intent?.getStringExtra(CASINO_CATEGORY)?.let {
            viewModel.handleCasinoVirtuals()
        }
    }

    /**
     * Everywhere except the three tabs, skillz, bingo and the maintenance page, the four user
     * actions are hidden and false is returned, so the options menu is not shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (navController.currentDestination?.id !in topLevelNavigationSet
            && navController.currentDestination?.id != R.id.skillzDest
            && navController.currentDestination?.id != R.id.bingoDest
            && navController.currentDestination?.id != R.id.casinoMaintenancePage
        ) {

            menu?.findItem(R.id.action_user_login)?.isVisible = false
            menu?.findItem(R.id.action_user_deposit)?.isVisible = false
            menu?.findItem(R.id.action_user_account)?.isVisible = false
            menu?.findItem(R.id.action_user_register)?.isVisible = false
            return false
        } else {
            return super.onPrepareOptionsMenu(menu)
        }
    }

    private fun showUserAlertDialog() {
        if (userPopupDialogWelcome != null) return
        if (!NoviAccountStorage.shared.showNoDepositors) return
        userPopupDialogWelcome = UserPopUpDialogWelcome.show(this) {
            when (it) {
                UserPopUpDialogWelcomeNextStep.Deposit -> {
                    // The dialog callback hands the chosen navigation to the scheduler as an
                    // interrupting job; the numeric ids are passed on as they stand.
                    val goDepositjobWrapper = JobWrapper(0, 1044) {
                        ActivityRouter.goToDeposit(this@CasinoNativeActivity)
                    }
                    FairJobScheduler.shared.interruptJob(goDepositjobWrapper)
                }

                UserPopUpDialogWelcomeNextStep.Kyc -> {
                    val kycJobWrapper = JobWrapper(0, 1048) {
                        ActivityRouter.goToKyc(this@CasinoNativeActivity)
                    }
                    FairJobScheduler.shared.interruptJob(kycJobWrapper)
                }

                UserPopUpDialogWelcomeNextStep.Chat -> {
                    val chatJobWrapper = JobWrapper(0, 1061) {
                        ActivityRouter.goToChat(this@CasinoNativeActivity)
                    }
                    FairJobScheduler.shared.interruptJob(chatJobWrapper)
                }

                UserPopUpDialogWelcomeNextStep.SendEmail -> {
                    val goToEmailjobWrapper = JobWrapper(0, 342) {
                        ActivityRouter.goToSendEmail(this@CasinoNativeActivity)
                    }
                    FairJobScheduler.shared.interruptJob(goToEmailjobWrapper)
                }

                else -> {}
            }
        }
        // The dialog itself is queued as a job; it only runs when the caller fires the queue.
        userPopupDialogWelcome?.let { FairJobScheduler.shared.insertJob(it) }
    }

    /**
     * Fragment transactions on the activity's own back stack are popped first; in every other case
     * the base implementation handles the back press.
     */
    override fun onBackPressed() {
        when {
            supportFragmentManager.backStackEntryCount != 0 -> {
                supportFragmentManager.popBackStack()
            }

            getDrawer()?.isDrawerOpen(GravityCompat.START) == true -> super.onBackPressed()
            getDrawer()?.isDrawerOpen(GravityCompat.END) == true -> super.onBackPressed()
            else -> super.onBackPressed()
        }
    }

    /**
     * Does nothing without a session or when isVerificationDocumentRequired is false. Otherwise
     * the sheet is created as a job and queued, and the guard field stops a second one.
     */
    private fun showDocumentVerificationBottomSheet() {
        if (userVerificationDocumentBottomSheet != null) return
        NoviAccountStorage.shared.userSession?.let {
            if (it.isVerificationDocumentRequired) {
                userVerificationDocumentBottomSheet = CountrySelectionBottomSheet.showAsJob(this)
                userVerificationDocumentBottomSheet?.let { job ->
                    FairJobScheduler.shared.insertJob(job)
                }
            }
        }
    }

    /**
     * Tied to this activity's lifecycle. When the result arrives, the back stack is popped down to
     * casinoDest and casinoDest itself is kept.
     */
    private fun setCasinoLoyaltyResultListener() {
        supportFragmentManager.setFragmentResultListener(
            "RESULT_GO_TO_MAIN_CASINO_DEST",
            this
        ) { _, _ ->
            navController.popBackStack(R.id.casinoDest, false)
        }
    }

    override fun onPause() {
        super.onPause()
        timeDisposable?.unsubscribe()
        viewModel.stopObservation(this)
        // With the intent gone, later reads of extras in subRoute and handleIntentCategory find
        // nothing and leave the current route unchanged.
        intent = null
    }

    override fun onDestroy() {
        super.onDestroy()

        TimerManager.stop()
        // Pairs with the addObserver call in onCreate so the process lifecycle does not keep a
        // reference to this activity's observer.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Intent extra keys. INNER_TAB, CASINO_CATEGORY, CASINO_SHORT_TERM_PROMOTIONS and
     * SHORT_TERM_PROMO_SOURCE are read here, while TAB_SELECTION and CASINO_GAME are only removed
     * by clearExtras.
     */
    companion object {
        const val TAB_SELECTION = "CasinoActivity.TAB"
        const val CASINO_CATEGORY = "CasinoActivity.CATEGORY"
        const val CASINO_GAME = "CasinoActivity.GAME"
        const val INNER_TAB = "CasinoActivity.INNER_TAB"
        const val CASINO_SHORT_TERM_PROMOTIONS = "CasinoActivity.CASINO_SHORT_TERM_PROMOTIONS"
        const val SHORT_TERM_PROMO_SOURCE = "CasinoActivity.SHORT_TERM_PROMO_SOURCE"
    }
}
