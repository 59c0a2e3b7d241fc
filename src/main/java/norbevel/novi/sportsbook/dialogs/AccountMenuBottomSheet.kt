/*
 * Shows the account menu as a bottom sheet whose list comes from three binders: user name and
 * funds, menu items, and a survey button. Each render pushes fund, bonus, turnover and inbox
 * values into AccountMenuBottomSheetViewModel.updateAmountValues and then submits
 * viewModel.fetchMyData() to the list. Feature flags read from ConsulConfigurationStorage decide
 * whether the survey shows and where the turnover amount and wallet bonus data come from. Once the
 * dialog is shown, the sheet is forced open and made non-draggable, and a state callback is added
 * there and removed in onDestroy. onResume adds the observers, and onPause removes the KYC one.
 */
package norbevel.novi.sportsbook.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseBottomSheet
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.GA4EventName
import norbevel.novi.sportsbook.ui.adapters.binders.accountMenu.AccountItemListBinder
import norbevel.novi.sportsbook.ui.adapters.binders.accountMenu.AccountSurveyButtonBinder
import norbevel.novi.sportsbook.ui.adapters.binders.accountMenu.AccountUserNameAmountBinder
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.ui.viewmodels.account_menu.AccountMenuBottomSheetViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.safeDismiss
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import novi.bluebrown.library.storage.ConsulConfigurationStorage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountMenuBottomSheet : BaseBottomSheet() {

    /**
     * Stays null until the dialog's show listener runs, so the state callback and onDestroy reach
     * it only through safe calls.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private val viewModel by viewModel<AccountMenuBottomSheetViewModel>()
    private val userViewModel by sharedViewModel<UserViewModel>()
    private val gA4Analytics by inject<GA4Analytics>()
    /**
     * The checked argument is ignored: each toggle flips incognito in UserViewModel and then
     * re-renders from the current user data.
     */
    private val switchCallBack: (checked: Boolean) -> Unit = {
        userViewModel.toggleIncognito()
        setDataAndRenderView()
    }
    /**
     * The sheet is dismissed before logout starts, so it does not stay on screen over the
     * logged-out state.
     */
    private val logOutCallback: (Unit) -> Unit = {
        safeDismiss()
        userViewModel.logout()
    }

    private val refreshCallback: (Unit) -> Unit = {
        userViewModel.fetchUserFunds()
    }

    /**
     * Does nothing when the fragment has no activity. A non-null type opens that account screen
     * and logs profile_click, while null opens the inbox and logs inbox_click; both dismiss the
     * sheet first.
     */
    private val actionCallback: (UserMenuViewModel.MenuFragmentTypes?) -> Unit = { type ->
        activity?.let { appCompatActivity ->
            safeDismiss()
            type?.let {
                ActivityRouter.gotoAccount(appCompatActivity, type)
                viewModel.gA4ProfileEventClick(
                    gA4Analytics.checkScreen(appCompatActivity),
                    gA4Analytics,
                    GA4EventName.profile_click
                )
            } ?: run {
                ActivityRouter.gotoInboxActivity(appCompatActivity)
                viewModel.gA4ProfileEventClick(
                    gA4Analytics.checkScreen(appCompatActivity),
                    gA4Analytics,
                    GA4EventName.inbox_click
                )
            }
        }
    }

    private val bottomSheetCallbackInstance: BottomSheetBehavior.BottomSheetCallback =
            object : BottomSheetBehavior.BottomSheetCallback() {
                // Any drag is snapped back to expanded, and a hidden sheet dismisses the dialog
                // rather than leaving an invisible one behind.
                override fun onStateChanged(bottomSheet: View, newState: Int) {

                    // Keep the sheet expanded instead of letting it be dragged
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        safeDismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }

    /**
     * Only a weak reference is kept here, but the bottomSheetCallbackInstance field holds the
     * callback strongly, so get() stays non-null until onDestroy clears it.
     */
    private var bottomSheetBehaviorCallback: WeakReference<BottomSheetBehavior.BottomSheetCallback> =
        WeakReference(bottomSheetCallbackInstance)

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    /**
     * The binder order here sets which row types the list supports; the survey click lambda is
     * built once, when the binder is built.
     */
    override fun getBaseBottomSheetAdapterBinder(): AdapterBinder {
        return getAdapterBinder(
            AccountUserNameAmountBinder(
                switchCallBack,
                logOutCallback,
                refreshCallback
            ),
            AccountItemListBinder(
                actionCallback
            ),
            AccountSurveyButtonBinder(handleSurveyButtonClick())
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dialog?.let {
            // The behavior is looked up in the show listener because the dialog's
            // design_bottom_sheet container is only found once the dialog is shown.
            it.setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog?
                val bottomSheet: View? =
                    bottomSheetDialog?.findViewById(R.id.design_bottom_sheet)

                bottomSheet?.let {
                    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior?.isDraggable = false
                    bottomSheetBehaviorCallback.get()?.let { callback ->
                        bottomSheetBehavior?.addBottomSheetCallback(callback)
                    }
                }
            }
        }
        // The listener is attached only if a binding already exists at this point, since it is
        // read before super.onCreateView.
        binding?.root?.findViewById<View>(R.id.dismissInternalView)
            ?.setSafeOnClickListener {
                safeDismiss()
            }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped after the view is destroyed so the fragment holds no destroyed
        // views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first render uses the current user data, and the survey flag then loads on its own
        // and submits the list again.
        removeTopPaddingFromRecycler()
        setDataAndRenderView()
        setSurveyButtonView()
    }

    private fun setSurveyButtonView() {
        lifecycleScope.launch {
            // firstOrNull gives null if the flow ends without emitting, and null is then passed to
            // setSurveyEnabled as is.
            val result = ConsulConfigurationStorage.shared.featureFlagsAsync.firstOrNull()
            val config = result
            viewModel.setSurveyEnabled(config?.getFeatureFlag("survey_tell_us_your_opinion"))
            submitList(viewModel.fetchMyData())
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            val result =
                ConsulConfigurationStorage.shared.featureFlagsAsync.firstOrNull()
            val featureFlagConfigResponse = result
            // With the welcome bonus flag on, wallet bonus data is fetched before rendering;
            // otherwise, including when no flags arrive, the render runs at once.
            if (featureFlagConfigResponse?.getFeatureFlag("welcome_bonus_mrk_gtw") == true) {
                userViewModel.fetchWalletBonusData {
                    setDataAndRenderView()
                }
            } else
                setDataAndRenderView()
        }

        // Each KYC emission refetches the session without updating configs, and the list is
        // rebuilt from the returned user's authentication state.
        userViewModel.showKYCVerification?.observe(this) {
            userViewModel.fetchSession(updateConfigs = false) { userModel ->
                submitList(
                    viewModel.fetchMyData(
                        isAuthenticated = userModel?.isAuthenticated
                    )
                )
            }
        }

        userViewModel.observeUser(viewLifecycleOwner) {
            userViewModel.run {
                // Fresh deposit and withdrawal values from the user update are passed in so they
                // take the place of the stored funds in this render.
                val depositAmount = it?.value?.userModel?.getDepositFund()
                val withdrawalAmount = it?.value?.userModel?.getWithdrawalFund()
                setDataAndRenderView(depositAmount, withdrawalAmount)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The KYC observers are added with the fragment as owner, so they are removed here to stop
        // stacking one per resume.
        viewModel.stopObservation(this)
        userViewModel.showKYCVerification?.removeObservers(this)
    }

    override fun onDestroy() {
        // The callback is taken off the behavior before the reference is cleared, because get()
        // returns null once it is cleared.
        bottomSheetBehaviorCallback.get()?.let { callback ->
            bottomSheetBehavior?.removeBottomSheetCallback(callback)
        }
        bottomSheetBehaviorCallback.clear()
        super.onDestroy()
    }

    private fun setDataAndRenderView(
        updatedFundsDeposit: String? = null,
        updatedFundsWithdrawal: String? = null,
    ) {
        with(userViewModel) {
            // Each null argument falls back in turn: a missing deposit uses getUserFunds(), and a
            // missing withdrawal uses the user's withdrawal fund or else "". The Triple holds the
            // bonus flag (false with no user), the bonus amount and its label resource. The
            // turnover is computed only when the bonus is to be shown.
            viewModel.updateAmountValues(
                updatedFundsDeposit ?: getUserFunds(),
                updatedFundsWithdrawal ?: user?.getWithdrawalFund() ?: "",
                Triple(
                    user?.shouldShowBonusAmount() ?: false, user?.getBonusAmount(), R.string.account_menu_casino_bonus
                ),
                if (user?.shouldShowBonusAmount() == true) {
                    // The lambda from getTurnOverAmount is built and invoked at once with Unit to
                    // get the string.
                    getTurnOverAmount().invoke(
                        Unit
                    )
                } else null,
                userViewModel.showInboxIndicator
            )
            submitList(viewModel.fetchMyData())
        }
    }

    /**
     * Reads the flags synchronously. With the welcome bonus flag on, the wallet-bonus turnover
     * variant is used; otherwise, or with no config, the plain turnover is used.
     */
    private fun getTurnOverAmount(): (Unit) -> String? = {
        val result = ConsulConfigurationStorage
            .shared.getFeatureFlagsSync(true)
        val config = result
        if (config?.getFeatureFlag("welcome_bonus_mrk_gtw") == true) {
            userViewModel.user?.getTurnOverAmountWalletBonusFF()
        } else {
            userViewModel.user?.getTurnOverAmount()
        }
    }

    private fun handleSurveyButtonClick(): () -> Unit {
        return {
            // The click runs onSurveyButtonClick inside a coroutine tied to this fragment's
            // lifecycle.
            lifecycleScope.launch {
                onSurveyButtonClick()
            }
        }
    }

    /** The survey is a web page of the app's web actions; the sheet closes as it opens. */
    private fun onSurveyButtonClick() {
        // Returns before dismissing if the fragment has no activity, so the sheet stays open when
        // there is nothing to navigate from.
        val activity = activity ?: return
        safeDismiss()
        ActivityRouter.gotoWebViewActionScreen(activity, SURVEY_WEB_ACTION)
    }

    companion object {
        /**
         * The action key passed to ActivityRouter.gotoWebViewActionScreen to open the survey.
         */
        private const val SURVEY_WEB_ACTION = "survey"
    }
}
