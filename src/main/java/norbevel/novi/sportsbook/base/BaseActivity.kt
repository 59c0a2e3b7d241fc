package norbevel.novi.sportsbook.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.dialogs.AccountMenuBottomSheet
import norbevel.novi.sportsbook.fragments.BetSlipFragment
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import norbevel.novi.sportsbook.models.UserModelUpdateData
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import novi.bluebrown.library.models.Response
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

/**
 * A screen activity: its content is the subclass's binding, or else its layout resource. On
 * create it runs preCreate, starts the coordinators the subclass asks for, sets up its toolbar
 * and calls initLayout; every state its view model posts goes to render, and onResumeFromStart
 * runs on a resume that follows a start.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    abstract val viewModel: VM

    abstract var toolbarType: ToolbarType

    val userViewModel: UserViewModel by viewModel()

    open val binding: ViewBinding? = null

    private val viewStateStream = MutableLiveData<ViewState>()
    private val coordinators = mutableSetOf<CoordinatorTypes>()
    private var drawer: DrawerLayout? = null
    private var resumeFromStart = false

    open fun getLayoutRes(): Int = 0

    abstract fun initLayout()

    abstract fun render(viewState: ViewState)

    open fun preCreate() {}

    open fun setCoordinators(): Array<CoordinatorTypes> = emptyArray()

    open fun onResumeFromStart() {}

    open fun continueAfterLocationGranted() {}

    /** The user coordinator ties the user view model to this activity's lifecycle. */
    fun setupCoordinators(types: Array<CoordinatorTypes>) {
        types.filter { coordinators.add(it) }.forEach {
            if (it == CoordinatorTypes.USER) lifecycle.addObserver(userViewModel)
        }
    }

    fun setDrawer(drawerLayout: DrawerLayout?, navigationView: View?) {
        drawer = drawerLayout
    }

    fun getDrawer(): DrawerLayout? = drawer

    /** Back closes an open drawer; with none open it goes back as usual. */
    override fun onBackPressed() {
        if (drawer?.run { isDrawerOpen(GravityCompat.START) || isDrawerOpen(GravityCompat.END) } == true) drawer?.closeDrawers()
        else super.onBackPressed()
    }

    fun weakSelf(): WeakReference<BaseActivity<VM>> = WeakReference(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = binding?.root
        if (root != null) setContentView(root) else setContentView(getLayoutRes())
        preCreate()
        setupCoordinators(setCoordinators())
        toolbarType.setup(this)
        toolbarType.getToolbar(this)?.let { setSupportActionBar(it) }
        viewModel.setDataStream(viewStateStream)
        viewStateStream.observe(this) { render(it) }
        initLayout()
    }

    override fun onStart() {
        super.onStart()
        resumeFromStart = true
        connectivity?.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onStop() {
        super.onStop()
        connectivity?.unregisterNetworkCallback(networkCallback)
    }

    private val connectivity get() = getSystemService(ConnectivityManager::class.java)

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = runOnUiThread { onConnectionEstablished() }
        override fun onLost(network: Network) = runOnUiThread { onConnectionLost() }
    }

    /** The network came back while the screen is started. */
    open fun onConnectionEstablished() {}

    /** The network went away while the screen is started. */
    open fun onConnectionLost() {}

    /** The screen's bet slip panel; screens without one show none. */
    open fun openBetSlip(betSlipId: String?, viewId: String?) {}

    /** Closes the bet slip panel; false when none was open. */
    open fun closeBetSlip(viewId: String?): Boolean {
        supportFragmentManager.findFragmentByTag(BetSlipFragment.TAG) ?: return false
        supportFragmentManager.popBackStack(BetSlipFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return true
    }

    private var kycShown = false

    /** A user who must verify is sent to the KYC screen, once until hideKyc. */
    fun showKyc() {
        if (kycShown) return
        kycShown = true
        ActivityRouter.goToKyc(this)
    }

    fun hideKyc() {
        kycShown = false
    }

    /** A user asked for the source of their wealth is sent to their account details. */
    fun showSow() = ActivityRouter.gotoAccount(this, UserMenuViewModel.MenuFragmentTypes.AccountDetails)

    /** Offers the newer version on the store. */
    fun showUpdateAlert() {
        AlertDialog.Builder(this)
            .setTitle(R.string.update_title)
            .setMessage(R.string.update_message)
            .setPositiveButton(R.string.update_button) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private val toolbarUserObserver = Observer<Response<UserModelUpdateData>?> { invalidateOptionsMenu() }

    override fun onResume() {
        super.onResume()
        // Only a screen with a toolbar shows the user actions, so only it follows the user for them;
        // on each resume, as a pause may have stopped the observation (HomeScreen.onPause).
        if (toolbarType.getToolbar(this) != null) userViewModel.observeUser(this, toolbarUserObserver)
        if (resumeFromStart) {
            resumeFromStart = false
            onResumeFromStart()
        }
    }

    /** Shows the toolbar's user actions (login, register, deposit, account). */
    fun showUserAccount() = toggleUserAccount(true)

    /** Hides the toolbar's user actions, as on inner screens. */
    fun hideUserAccount() = toggleUserAccount(false)

    private var userAccountShown = true

    private fun toggleUserAccount(show: Boolean) {
        userAccountShown = show
        listOf(R.id.action_user_login, R.id.action_user_register, R.id.action_user_deposit, R.id.action_user_account)
            .forEach { findViewById<View>(it)?.visibility = if (show) View.VISIBLE else View.GONE }
        invalidateOptionsMenu()
    }

    /**
     * The toolbar's user actions: log in and register for a guest; deposit and the account menu
     * (opened from the funds arrow) for a logged-in user.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_user, menu)
        menu.findItem(R.id.action_user_account).actionView?.setOnClickListener {
            AccountMenuBottomSheet().show(supportFragmentManager, AccountMenuBottomSheet::class.java.simpleName)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val user = userViewModel.isAuthenticateUser
        menu?.findItem(R.id.action_user_login)?.isVisible = userAccountShown && !user
        menu?.findItem(R.id.action_user_register)?.isVisible = userAccountShown && !user
        menu?.findItem(R.id.action_user_deposit)?.isVisible = userAccountShown && user
        menu?.findItem(R.id.action_user_account)?.isVisible = userAccountShown && user
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_user_login -> ActivityRouter.gotoLoginScreen(this)
            R.id.action_user_register -> ActivityRouter.gotToRegistrationScreen(this)
            R.id.action_user_deposit -> ActivityRouter.goToDeposit(this)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
