/*
 * Decides which account bottom-sheet popups to show and keeps track of them. showHgcPopUps runs
 * three steps in order: the forced-transition check, then the suspension-reason action, then the
 * optional-transition check. Each dialog is built as a BottomMessageModel, shown through
 * BottomMessageFragment.showAsJob, stored in its own field and queued on the injected
 * FairJobScheduler. The shared isSuspendAlertVisible flag is raised by every dialog shown here,
 * and it stops both transition dialogs from opening over another popup until clearPopUps dismisses
 * everything and lowers it. Button lambdas open the account, KYC or support screens, accept or
 * postpone the transition, or log the user out.
 */
package norbevel.novi.sportsbook.utils.delegates

import android.text.SpannableString

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.Jobs.JobsSpecs
import norbevel.novi.sportsbook.data_factories.user_acount.UserMenuDataFactory
import norbevel.novi.sportsbook.fragments.BottomMessageFragment
import norbevel.novi.sportsbook.fragments.SingleButtonType
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.models.BottomMessageModel
import norbevel.novi.sportsbook.models.enums.SuspensionReason
import norbevel.novi.sportsbook.models.enums.TransitionType
import norbevel.novi.sportsbook.ui.viewmodels.TransitionViewModel
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel
import norbevel.novi.sportsbook.utils.extensions.lifecycleOwner
import norbevel.novi.sportsbook.utils.extensions.safeDismiss

import java.lang.ref.WeakReference

import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.GenericUserModel

/**
 * Holds the activity only weakly, so every use goes through activity.get() and quietly does
 * nothing once that reference is empty.
 */
class HGCPopUpConformerImpl(
    private val activity: WeakReference<FragmentActivity>,
    private val userViewModel: UserViewModel,
    private val fairJobScheduler: FairJobScheduler,
    private val transitionViewModel: TransitionViewModel
) : HGCPopUpConformer {

    /**
     * Shared by the non-KYC limit and KYC 60 dialogs, so whichever of them is shown later
     * overwrites the reference held here.
     */
    internal var userSuspensionFragment: BottomMessageFragment? = null
    internal var userSeldExclusionFragment: BottomMessageFragment? = null
    private var userHasTransitionFragment: BottomMessageFragment? = null
    private var userForcedTranstionFragment: BottomMessageFragment? = null

    /**
     * Shows the forced dialog only while none is tracked and the view model reports
     * FORCE_TRANSITION; showForcedTransitionDialog repeats the null check itself.
     */
    private val showForcedTransition: (p: Unit) -> Unit =
        {
            if (userForcedTranstionFragment == null) {
                if (userViewModel.getTransitionType() == TransitionType.FORCE_TRANSITION)
                    showForcedTransitionDialog()
            }
        }

    /**
     * Shows the optional dialog only while none is tracked and the view model reports
     * HAS_TRANSITION; the dialog method checks the field again along with isSuspendAlertVisible.
     */
    private val showHasTransition: (p: Unit) -> Unit =
        {
            if (userHasTransitionFragment == null) {
                if (userViewModel.getTransitionType() == TransitionType.HAS_TRANSITION)
                    showHasTransitionDialog()
            }
        }

    private val withdrawAction: (p: BottomMessageFragment) -> Unit =
        {
            activity.get()?.let { act ->
                ActivityRouter.gotoAccount(
                    act,
                    UserMenuViewModel.MenuFragmentTypes.Withdrawal
                )
            }
        }

    /**
     * Opens the account screen on withdrawal and also passes the tabs that mapDomainSelfExclusion
     * returns for "GR". The non-KYC, KYC 60 and self-exclusion dialogs all use this for their
     * withdraw button.
     */
    private val withDrawActionFromSelExclusion: (p: BottomMessageFragment) -> Unit =
        {
            activity.get()?.let { act ->
                ActivityRouter.gotoAccount(
                    act,
                    UserMenuViewModel.MenuFragmentTypes.Withdrawal,
                    UserMenuDataFactory.ListOfTabs.mapDomainSelfExclusion("GR")
                )
            }
        }

    private val kycVerificationAction: (p: BottomMessageFragment) -> Unit =
        {
            activity.get()?.let { act ->
                ActivityRouter.goToKyc(act)
            }
        }

    /**
     * Logs the user out, empties the queue through FairJobScheduler.shared rather than the
     * injected instance, then clears every popup here, which also lowers isSuspendAlertVisible.
     * The forced-transition dismiss callback calls it as well.
     */
    internal val bottomSheetCollapseAction: (p: Unit) -> Unit =
        {
            userViewModel.logout()

            FairJobScheduler.shared.clearAllJobs()
            clearPopUps()
        }

    /**
     * Dismisses the sheet first, then postpones the transition and refreshes the session with an
     * empty callback, so nothing waits on that fetch.
     */
    private val askLaterAction: (p: BottomMessageFragment) -> Unit =
        {
            it.safeDismiss()
            transitionViewModel.postponeTransition()
            userViewModel.fetchSession { }
        }

    /**
     * Registers the response observer on the activity's lifecycle owner before calling
     * acceptTransition, so the result of this accept is observed. Only a true result resets the
     * transition state and closes the sheet; false or null leaves it open. Nothing runs if the
     * activity or its lifecycle owner is gone.
     */
    private val saveAction: (p: BottomMessageFragment) -> Unit =
        { fragment ->
            activity.get()?.let { activity ->
                activity.lifecycleOwner()?.let { owner ->
                    transitionViewModel.observeTransitionResponse(
                        owner,
                        Observer<Boolean?> { success ->
                            if (success == true) {
                                userViewModel.resetTransition()
                                fragment.safeDismiss()
                            }
                        })
                    transitionViewModel.acceptTransition()
                }

            }

        }

    /**
     * Same accept flow as saveAction, except that success only dismisses the sheet and never calls
     * resetTransition.
     */
    private val saveActionSecondTransition: (p: BottomMessageFragment) -> Unit =
        { fragment ->
            activity.get()?.let { activity ->
                activity.lifecycleOwner()?.let { owner ->
                    transitionViewModel.observeTransitionResponse(
                        owner,
                        Observer<Boolean?> { success ->
                            if (success == true) {
                                fragment.safeDismiss()
                            }
                        })
                    transitionViewModel.acceptTransition()
                }

            }

        }

    /**
     * Set by every dialog shown here and read only by the two transition dialogs. Only clearPopUps
     * resets it, so dismissing a single sheet still leaves the transition dialogs blocked.
     */
    private var isSuspendAlertVisible: Boolean = false

    /**
     * Order matters: a forced dialog shown first raises the flag, so the has-transition step at
     * the end returns early. For example, with HAS_TRANSITION and nothing shown yet, the forced
     * step does nothing and the suspension step runs. The has-transition dialog then opens only if
     * that step left the flag false.
     */
    override fun showHgcPopUps(userModel: GenericUserModel) {
        showForcedTransition(Unit)
        showSuspensionReason(
            userModel
        )(Unit)
        showHasTransition(Unit)

    }

    /**
     * Dismisses each sheet before nulling it so every live sheet is closed. Nulling the fields
     * lets the transition lambdas show their dialogs again on the next showHgcPopUps.
     */
    override fun clearPopUps() {
        userSuspensionFragment?.safeDismiss()
        userSeldExclusionFragment?.safeDismiss()
        userHasTransitionFragment?.safeDismiss()
        userForcedTranstionFragment?.safeDismiss()

        userSuspensionFragment = null
        userSeldExclusionFragment = null
        userHasTransitionFragment = null
        userForcedTranstionFragment = null

        isSuspendAlertVisible = false
    }


    /**
     * Builds a fresh SuspensionReasonAction on each call and hands it this instance; showHgcPopUps
     * invokes the result immediately with Unit.
     */
    private fun showSuspensionReason(userModel: GenericUserModel): (p: Unit) -> Unit =
        SuspensionReasonAction(
            userModel, this
        )


    /**
     * Shows withdraw on the left and KYC verification on the right, and collapsing the sheet logs
     * out. Unlike the transition dialogs, it does not check isSuspendAlertVisible before showing;
     * it only raises the flag afterwards.
     */
    internal fun showNonKycLimitDialog() {
        val data = BottomMessageModel(
            userHasIcon = true,
            infoText = activity.get()?.getString(R.string.non_kyc_user_warning),
            infoText2 = activity.get()?.getString(R.string.non_kyc_user_info),
            termsActionText = false,
            leftActionTextAndAction = Pair(
                activity.get()?.getString(R.string.WITHDRAW),
                withDrawActionFromSelExclusion
            ),
            rightActionTextAndAction = Pair(
                activity.get()?.getString(R.string.KYCVerification),
                kycVerificationAction
            ),
            sheetCollapseAction = bottomSheetCollapseAction
        )
        // The fragment manager value goes unused; this outer let only requires the activity to
        // have one before the sheet is shown and queued.
        activity.get()?.supportFragmentManager?.let {
            activity.get()?.let { activity ->
                userSuspensionFragment =
                    BottomMessageFragment.showAsJob(
                        activity,
                        data,
                        2700,
                        1058,
                        JobsSpecs.KycRegPopUpDialog.toString()
                    )
                fairJobScheduler.insertJob(userSuspensionFragment!!)
                isSuspendAlertVisible = true
            }

        }

    }


    /**
     * Same buttons and collapse behaviour as the non-KYC dialog, but with a single info line and
     * its own job spec, and it also stores its sheet in userSuspensionFragment.
     */
    internal fun showKyc60Dialog() {
        val data = BottomMessageModel(
            userHasIcon = true,
            infoText = activity.get()?.getString(R.string.kycreg_60_info_new),
            infoText2 = null,
            termsActionText = false,
            termsAction = null,
            leftActionTextAndAction = Pair(
                activity.get()?.getString(R.string.WITHDRAW),
                withDrawActionFromSelExclusion
            ),
            rightActionTextAndAction = Pair(
                activity.get()?.getString(R.string.KYCVerification),
                kycVerificationAction
            ),
            sheetCollapseAction = bottomSheetCollapseAction
        )
        activity.get()?.supportFragmentManager?.let {

            activity.get()?.let { activity ->
                userSuspensionFragment =
                    BottomMessageFragment.showAsJob(
                        activity,
                        data,
                        2710,
                        1043,
                        JobsSpecs.KycRegPopUpDialog60.toString()
                    )

                fairJobScheduler.insertJob(userSuspensionFragment!!)
                isSuspendAlertVisible = true
            }
        }
    }


    /**
     * Offers only the withdrawal button plus the SELF_EXCLUSION single-button type, with no right
     * action, and tracks the sheet in its own field.
     */
    internal fun showSelfExclusionDialog() {
        val data = BottomMessageModel(
            userHasIcon = true,
            infoText = activity.get()?.getString(R.string.self_exclusion_popup_text),
            infoText2 = null,
            termsActionText = false,
            termsAction = null,
            leftActionTextAndAction = Pair(
                activity.get()?.getString(R.string.self_exclusion_withdrawal),
                withDrawActionFromSelExclusion
            ),
            rightActionTextAndAction = null,
            singleActionText = SingleButtonType.SELF_EXCLUSION,
            sheetCollapseAction = bottomSheetCollapseAction
        )
        activity.get()?.supportFragmentManager?.let {

            activity.get()?.let { activity ->

                userSeldExclusionFragment =
                    BottomMessageFragment.showAsJob(
                        activity,
                        data,
                        2650,
                        1059,
                        JobsSpecs.SelfExculsionPopUpDialog.toString()
                    )
                fairJobScheduler.insertJob(userSeldExclusionFragment!!)
                isSuspendAlertVisible = true

            }
        }
    }


    /**
     * Offers no ask-later option. The right button accepts through saveAction, and the hypertext
     * line opens the support screen; that line is built from dont_agry_title with the support
     * title as its format argument.
     */
    private fun showForcedTransitionDialog() {
        val supportTitle = activity.get()?.getString(R.string.support_title)
        val data = BottomMessageModel(
            userHasIcon = false,
            infoText = activity.get()?.getString(R.string.transition_terms_msg),
            infoText2 = null,
            termsActionText = true,
            termsAction = handleTransitionSpannedActions(),
            rightActionTextAndAction = Pair(
                activity.get()?.getString(R.string.save_terms_trans) ?: null,
                saveAction
            ),
            sheetCollapseAction = bottomSheetCollapseAction,
            hyperTextAndAction = Triple(
                SpannableString(activity.get()?.getString(R.string.dont_agry_title, supportTitle)),
                supportTitle,
                { _: Unit ->
                    activity.get()?.let { actv ->
                        ActivityRouter.gotoSupportScreen(
                            actv
                        )
                    }
                }
            )
        )
        // Because let is inline, these returns leave the whole method, so neither a duplicate
        // sheet nor a sheet over an already shown popup is created.
        activity.get()?.supportFragmentManager?.let {

            activity.get()?.let { activity ->
                if (userForcedTranstionFragment != null) return

                if (isSuspendAlertVisible) return

                userForcedTranstionFragment =
                    BottomMessageFragment.showAsJob(
                        activity,
                        data,
                        3000,
                        1057,
                        JobsSpecs.ForceTransitionPopUpDialog.toString()
                    ).also {
                        // The callback reads the second value of its pair. An explicit false logs
                        // out. Otherwise, a KYCREG suspension does nothing, and any other
                        // non-empty suspension reason logs out. A null reason does nothing.
                        it!!.onDismissCallback { p ->
                            val responseDismiss = p.second
                            if (responseDismiss == false) {
                                bottomSheetCollapseAction(Unit)
                                return@onDismissCallback
                            }

                            if (NoviAccountStorage.shared.suspensionReason == SuspensionReason.KYCREG.type)
                                return@onDismissCallback

                            NoviAccountStorage.shared.suspensionReason?.let { suspensionReason ->
                                if (suspensionReason.isNotEmpty()) {
                                    bottomSheetCollapseAction(Unit)
                                }
                            }
                        }
                    }
                fairJobScheduler.insertJob(userForcedTranstionFragment!!)
                isSuspendAlertVisible = true
            }
        }
    }

    /**
     * The only dialog here that passes no sheetCollapseAction. Its buttons postpone or accept the
     * transition and never log out.
     */
    private fun showHasTransitionDialog() {
        val data = BottomMessageModel(
            userHasIcon = false,
            infoText = activity.get()?.getString(R.string.transition_terms_msg),
            termsActionText = true,
            termsAction = handleTransitionSpannedActions(),
            leftActionTextAndAction = Pair(
                activity.get()?.getString(R.string.ask_later_trans),
                askLaterAction
            ),
            rightActionTextAndAction = Pair(
                activity.get()?.getString(R.string.save_terms_trans),
                saveActionSecondTransition
            ),
            sheetCollapseAction = null
        )
        activity.get()?.supportFragmentManager?.let {

            activity.get()?.let { activity ->

                if (userHasTransitionFragment != null) return

                // Any popup already shown from this class blocks this optional prompt until
                // clearPopUps lowers the flag.
                if (isSuspendAlertVisible) return

                userHasTransitionFragment =
                    BottomMessageFragment.showAsJob(
                        activity,
                        data,
                        2500,
                        1056,
                        JobsSpecs.TransitionPopUpDialog.toString()
                    )
                fairJobScheduler.insertJob(userHasTransitionFragment!!)
                isSuspendAlertVisible = true
            }
        }
    }


    // Message resource paired with the resources of its two linked spans
    private fun handleTransitionSpannedActions() =
        Pair(R.string.transition_terms_msg, Pair(R.string.trans_new_terms, R.string.trans_privacy_policy))


}
