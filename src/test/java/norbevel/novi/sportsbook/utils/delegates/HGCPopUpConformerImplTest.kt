/*
 * Checks that a user whose suspension reason is KYCREG gets the non-KYC limit sheet and not the
 * self-exclusion sheet. The conformer is built on a bare FragmentActivity, with its other
 * dependencies taken from Koin and the shared FairJobScheduler. After showHgcPopUps, the test
 * fires the scheduler's jobs and idles the main looper before looking in the fragment manager.
 * Each sheet is found by the tag of its job spec.
 */
package norbevel.novi.sportsbook.utils.delegates

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import norbevel.novi.sportsbook.Jobs.JobsSpecs
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.BottomMessageFragment
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.models.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** The HGC rules: a user's suspension reason decides which sheet the conformer queues and shows. */
@RunWith(RobolectricTestRunner::class)
class HGCPopUpConformerImplTest {

    /**
     * The suspension reason and the scheduler are process-wide, so both are reset for the next
     * test.
     */
    @After fun clear() {
        NoviAccountStorage.shared.suspensionReason = null
        FairJobScheduler.shared.clearAllJobs()
    }

    @Test fun aKycRegistrationSuspensionShowsTheNonKycLimitSheet() {
        val app = RuntimeEnvironment.getApplication() as NovibetApplication
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        val conformer = HGCPopUpConformerImpl(WeakReference(activity), koin.get(), FairJobScheduler.shared, koin.get())

        conformer.showHgcPopUps(user("KYCREG"))
        // Runs the queued jobs now; the idle that follows lets any work they post to the main
        // looper finish before the lookup.
        FairJobScheduler.shared.fireJobs()
        shadowOf(Looper.getMainLooper()).idle()

        val fragments = activity.supportFragmentManager
        val sheet = fragments.findFragmentByTag(JobsSpecs.KycRegPopUpDialog.toString()) as BottomMessageFragment
        // The sheet's info text must equal the non_kyc_user_warning string resource.
        assertEquals(app.getString(R.string.non_kyc_user_warning), sheet.requireView().findViewById<TextView>(R.id.infoTextView).text.toString())
        assertNull(fragments.findFragmentByTag(JobsSpecs.SelfExculsionPopUpDialog.toString()))
    }

    /**
     * Builds a UserModel whose only set field is the suspension reason; every other server field
     * is null.
     */
    private fun user(suspensionReason: String) = UserModel(
        ServerUserModel(
            suspensionReason = suspensionReason, sessionId = null, virtualSessionId = null, vipType = null,
            lastLogin = null, depositLimitRestriction = null, bannedFromCasino = null, bannedFromPoker = null,
            applicationName = null, domainKey = null, isVerificationDocumentRequired = null,
            showAmlThresholdForm = null, showAmlMediumRiskForm = null
        )
    )
}
