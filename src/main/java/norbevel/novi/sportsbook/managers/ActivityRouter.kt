package norbevel.novi.sportsbook.managers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.activities.RegistrationActivity
import norbevel.novi.sportsbook.base.BaseActivity
import norbevel.novi.sportsbook.fragments.casinoLoyalty.CasinoLoyaltyFragment
import norbevel.novi.sportsbook.data_factories.user_acount.UserMenuDataFactory
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel
import norbevel.novi.sportsbook.activities.CasinoGameActivity
import norbevel.novi.sportsbook.activities.CasinoInnerDestinations
import norbevel.novi.sportsbook.models.casino.CasinoNavigationTabs
import norbevel.novi.sportsbook.utils.delegates.DeepLinkInnerData
import norbevel.novi.sportsbook.utils.delegates.LoginActionCallBack
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.sportsbook.request.PromotionSource

/**
 * Opens the app's screens with the extras each one reads. The registration screen is started by
 * its class, the home and casino screens by class name until they are built, the other screens
 * by an action of this package, which the manifest gives to the activity that shows them. A
 * screen that is not installed is logged, not started.
 */
object ActivityRouter {

    private const val HOME = "norbevel.novi.sportsbook.activities.HomeScreen"
    private const val CASINO = "norbevel.novi.sportsbook.activities.CasinoNativeActivity"
    private const val ACTION = "norbevel.novi.sportsbook.action."

    const val EXTRA_URL = "EXTRA_URL"
    const val WEB_ACTION = "WEB_ACTION"
    const val EXTRA_ID = "EXTRA_ID"

    // MARK: - Home

    fun gotoHomeScreen(activity: FragmentActivity, content: Int = -1, codeList: String? = null) {
        activity.open(
            screen(activity, HOME)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("EXTRA_PRESELECTED_CONTENT", content)
                .putExtra("EXTRA_PRESELECTED_FILTER_TAB", codeList)
        )
    }

    /** From an offer back to a home tab: a home screen already showing just selects it. */
    fun goToHomeFromOffers(activity: FragmentActivity, content: Int) {
        gotoHomeScreen(activity, content)
    }

    fun goToOffersScreen(activity: FragmentActivity) = activity.open(action(activity, "OFFERS"))

    fun goToVirtualsFragment(activity: FragmentActivity) {
        activity.open(screen(activity, CASINO).putExtra("CasinoActivity.CATEGORY", "virtuals"))
    }

    fun gotoBetRequestForm(activity: FragmentActivity) = activity.open(action(activity, "BET_REQUEST"))

    // MARK: - Events

    /** The live-event page is the home screen's livePageEvent; from another screen, home's Live tab. */
    fun gotoLiveEventScreen(activity: FragmentActivity, eventId: Int) {
        (activity as? HomeScreen)?.navController?.navigate(R.id.livePageEvent, bundleOf(EXTRA_ID to eventId))
            ?: gotoHomeScreen(activity, R.id.livePage)
    }

    fun gotoPreliveEventScreen(activity: FragmentActivity, eventId: Int) =
        activity.open(action(activity, "PRELIVE_EVENT").putExtra(EXTRA_ID, eventId))

    fun gotoHorseRacingEventScreen(activity: FragmentActivity, eventId: Int) =
        activity.open(action(activity, "HORSE_EVENT").putExtra(EXTRA_ID, eventId))

    fun gotToNovileague(activity: FragmentActivity) = activity.open(action(activity, "NOVILEAGUE"))

    fun goToBetRadio(activity: FragmentActivity) = activity.open(action(activity, "BET_RADIO"))

    // MARK: - Web

    fun gotoWebViewScreen(
        context: FragmentActivity,
        url: String?,
        isFromDeepLink: Boolean = false,
        isGiftcard: Boolean = false,
        bgResource: Int? = null
    ) {
        url ?: return
        context.open(
            action(context, "WEB_VIEW")
                .putExtra(EXTRA_URL, url)
                .putExtra("IS_FROM_DEEP_LINK", isFromDeepLink)
                .putExtra("IS_GIFTCARD", isGiftcard)
                .putExtra("BACKGROUND", bgResource ?: R.drawable.ic_gradient_background)
        )
    }

    fun gotoWebViewActionScreen(activity: FragmentActivity, webAction: String) =
        activity.open(action(activity, "WEB_VIEW").putExtra(WEB_ACTION, webAction))

    fun goToDeposit(activity: FragmentActivity) {
        gotoWebViewScreen(activity, NoviAccountStorage.shared.configuration?.accountPages?.deposit)
    }

    fun gotToBrowserCasino(activity: FragmentActivity, url: String) =
        activity.open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    // MARK: - Support

    fun gotoSendMailPage(activity: FragmentActivity, email: String) =
        activity.open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

    fun goToSendEmail(activity: FragmentActivity) =
        gotoSendMailPage(activity, activity.getString(R.string.support_email_link))

    fun gotoChatForm(activity: FragmentActivity) = activity.open(action(activity, "CHAT"))

    fun goToChat(activity: FragmentActivity) = gotoChatForm(activity)

    fun gotoLiveChatForm(activity: FragmentActivity) = gotoChatForm(activity)

    fun gotoSupportScreen(activity: FragmentActivity) = activity.open(action(activity, "SUPPORT"))

    fun gotoInboxActivity(activity: FragmentActivity) = activity.open(action(activity, "INBOX"))

    // MARK: - Account

    /**
     * The account page of the menu's type: KYC, the deposit page and the pending withdrawals have
     * their screens; the other pages go to the account screen on the menu's page (and tab).
     */
    fun gotoAccount(
        activity: FragmentActivity,
        type: UserMenuViewModel.MenuFragmentTypes,
        tab: UserMenuDataFactory.ListOfTabs? = null
    ) {
        when (type) {
            UserMenuViewModel.MenuFragmentTypes.KYC -> goToKyc(activity)
            UserMenuViewModel.MenuFragmentTypes.Deposit -> goToDeposit(activity)
            UserMenuViewModel.MenuFragmentTypes.Withdrawal -> activity.open(action(activity, "PENDING_WITHDRAWALS"))
            else -> activity.open(action(activity, "ACCOUNT").putExtra("MENU_TYPE", type.name).putExtra("MENU_TAB", tab?.name))
        }
    }

    fun goToKyc(activity: FragmentActivity) = activity.open(action(activity, "KYC"))

    /**
     * The login screen ends with RESULT_OK once the user is logged in; only then afterLogin
     * runs, with SUCCESS, after the calling screen's user view model has fetched the session.
     */
    fun gotoLoginScreen(
        activity: FragmentActivity,
        afterLogin: ((LoginActionCallBack) -> Unit)? = null
    ) {
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = activity.activityResultRegistry.register(
            "login_${System.nanoTime()}", ActivityResultContracts.StartActivityForResult()
        ) {
            launcher.unregister()
            if (it.resultCode == Activity.RESULT_OK) {
                // The login screen logs in through a user view model of its own, whose requests end
                // with it: the calling screen's fetches the session with the configuration, so that
                // its user is the logged-in one.
                val userViewModel = (activity as? BaseActivity<*>)?.userViewModel
                if (userViewModel != null) {
                    userViewModel.fetchSession(null, true) { afterLogin?.invoke(LoginActionCallBack.SUCCESS) }
                } else {
                    afterLogin?.invoke(LoginActionCallBack.SUCCESS)
                }
            }
        }
        try {
            launcher.launch(action(activity, "LOGIN"))
        } catch (e: ActivityNotFoundException) {
            launcher.unregister()
            Log.w("ActivityRouter", "no login screen", e)
        }
    }

    fun gotToRegistrationScreen(activity: FragmentActivity) =
        activity.open(Intent(activity, RegistrationActivity::class.java))

    /** The screen's result carries RESET_PASSWORD_RESULT_TOKEN. */
    fun gotoForgotPasswordScreen(
        isRequestToken: Boolean,
        launcher: ActivityResultLauncher<Intent>,
        activity: FragmentActivity
    ) {
        try {
            launcher.launch(action(activity, "FORGOT_PASSWORD").putExtra("IS_REQUEST_TOKEN", isRequestToken))
        } catch (e: ActivityNotFoundException) {
            Log.w("ActivityRouter", "no forgot-password screen", e)
        }
    }

    fun gotoResetPasswordScreen(
        token: String,
        launcher: ActivityResultLauncher<Intent>,
        activity: FragmentActivity
    ) {
        launcher.launch(action(activity, "RESET_PASSWORD").putExtra("RESET_PASSWORD_TOKEN", token))
    }

    fun goToResetPassword(activity: FragmentActivity) = activity.open(action(activity, "RESET_PASSWORD"))

    // MARK: - Casino

    fun goToCasinoShortTerm(activity: FragmentActivity, id: String, source: PromotionSource) {
        activity.open(
            screen(activity, CASINO)
                .putExtra("CasinoActivity.INNER_TAB", "shortTermPromotion")
                .putExtra("CasinoActivity.CASINO_SHORT_TERM_PROMOTIONS", id)
                .putExtra("CasinoActivity.SHORT_TERM_PROMO_SOURCE", source.name)
        )
    }

    fun goToShortTermPromotion(
        activity: FragmentActivity,
        id: String,
        source: PromotionSource,
        title: String? = null
    ) {
        activity.open(
            action(activity, "SHORT_TERM_PROMOTION")
                .putExtra(EXTRA_ID, id)
                .putExtra("SOURCE", source.name)
                .putExtra("TITLE", title)
        )
    }

    /** The game screen on the game's page. */
    fun goToCasinoGame(activity: FragmentActivity, url: String) =
        activity.open(Intent(activity, CasinoGameActivity::class.java).putExtra(CasinoGameActivity.EXTRA_URL, url))

    /** The game screen on the page the backend gives for the game (its sysname). */
    fun goToWebCasinoGameActivity(activity: FragmentActivity, gameId: String?) {
        activity.open(Intent(activity, CasinoGameActivity::class.java).putExtra(CasinoGameActivity.EXTRA_GAME, gameId ?: return))
    }

    fun goToCasinoUrl(activity: FragmentActivity, url: String) = gotoWebViewScreen(activity, url)

    // MARK: - Helpers

    private fun screen(activity: Activity, className: String) = Intent().setClassName(activity, className)

    private fun action(activity: Activity, name: String) =
        Intent(ACTION + name).setPackage(activity.packageName)

    private fun Activity.open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("ActivityRouter", "no screen for $intent", e)
        }
    }

    // MARK: - Casino tabs and pre-live links

    fun goToCasino(activity: FragmentActivity, type: CasinoNavigationTabs) =
        activity.open(screen(activity, CASINO).putExtra("CasinoActivity.TAB", type.name))

    /** A screen inside the casino section (its INNER_TAB). */
    fun goToCasinoSubCategory(activity: FragmentActivity, subCategory: CasinoInnerDestinations) =
        activity.open(screen(activity, CASINO).putExtra("CasinoActivity.INNER_TAB", subCategory.name))

    /** The home screen routes a pre-live link's sport, leagues or event (DATA_FROM_DEEPLINK). */
    fun goToPreLiveFromDeepLink(activity: FragmentActivity, data: DeepLinkInnerData?, isPopular: Boolean) {
        activity.open(
            screen(activity, HOME)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("DATA_FROM_DEEPLINK", data ?: return)
                .putExtra("DATA_FROM_DEEPLINK_IS_POPULAR", isPopular)
        )
    }

    /** The casino loyalty page over the screen, opened from the given section; back closes it. */
    fun goToCasinoLoyaltyFragment(
        activity: FragmentActivity,
        destination: CasinoLoyaltyFragment.CasinoLoyaltyDestination
    ) {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CasinoLoyaltyFragment().apply { arguments = bundleOf("DESTINATION" to destination.name) })
            .addToBackStack(null)
            .commit()
    }
}
