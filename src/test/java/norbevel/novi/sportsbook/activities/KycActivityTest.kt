/*
 * Drives the KYC screen under Robolectric against the backend that BackendRule runs, logged in as
 * maria. submitIdStep reaches the screen the way the app does, through ActivityRouter from a bare
 * host activity, fills the ID step's two fields and taps its button once it is enabled. The tests
 * then read what the screen started, through Robolectric's shadows, and what the backend recorded,
 * inside rule.backend.change. The identity check is played by building JumioActivity from the
 * started intent and handing its result back to the screen.
 */
package norbevel.novi.sportsbook.activities

import android.Manifest
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jumio.defaultui.JumioActivity
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.ActivityRouter
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.backend.BackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The KYC screen sends the ID step's details, then runs the identity check through the stand-in and
 * reports its result to the server; an expired document is refused before any check.
 */
@RunWith(RobolectricTestRunner::class)
class KycActivityTest {

    @get:Rule val rule = BackendRule()

    /**
     * Koin and NoviAccountStorage.shared outlive a test, so both are reset: the next test's
     * application can start Koin again, and no session of maria's carries over.
     */
    @After fun stop() {
        stopKoin()
        NoviAccountStorage.shared.userSession = null
    }

    private lateinit var activity: KycActivity
    private val recycler get() = activity.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * Searches only the rows the RecyclerView has laid out and returns the first child view with
     * that id, or null when no laid-out row has it.
     */
    private fun <T : android.view.View> row(id: Int): T? = (0 until recycler.childCount).firstNotNullOfOrNull { recycler.getChildAt(it).findViewById<T>(id) }
    private fun fields() = (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<EditText>(R.id.kycField) }

    /** maria's KYC screen on its ID step, submitted with the document's authority and [expiry]. */
    private fun submitIdStep(expiry: String) {
        val app = RuntimeEnvironment.getApplication() as NovibetApplication
        rule.account("maria", "Secret123")
        NoviAccountStorage.shared.userSession = rule.login("maria", "Secret123").session
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityRouter.goToKyc(home)
        // The screen is built from the intent the router started for a result, so it gets the same
        // extras as it does in the app.
        activity = Robolectric.buildActivity(KycActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()

        // fields()[0] then takes the authority and fields()[1] the expiry, in the rows' laid-out
        // order.
        idleUntil { fields().size >= 2 }
        fields()[0].setText("MX")
        fields()[1].setText(expiry)
        idleUntil { row<Button>(R.id.kycButton)?.isEnabled == true }
        row<Button>(R.id.kycButton)!!.performClick()
    }

    @Test fun theIdentityCheckResultReachesTheServerAndTheAddressStepFollows() {
        submitIdStep("31/12/2035")

        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The step's details reached the server before the check started.
        val account = rule.backend.account("maria")
        // single fails unless exactly one kycIdDocuments report was made; an expiry of
        // "31/12/2035" arrives as year "2035".
        val details = rule.backend.change { account.reports.single { it.first == "kycIdDocuments" }.second }
        assertEquals(listOf("MX", "MX", "2035"), listOf(details.get("nationalityId").asString, details.get("documentAuthorityCountryCode").asString,
            details.getAsJsonObject("documentExpirationDate").get("year").asString))
        val check = shadowOf(activity).nextStartedActivityForResult
        assertEquals(JumioActivity::class.java.name, check.intent.component?.className)
        val jumio = Robolectric.buildActivity(JumioActivity::class.java, check.intent).setup().get()
        // Feeding the check's result code and intent back runs the screen's result handling as if
        // the check had ended.
        shadowOf(activity).receiveResult(check.intent, shadowOf(jumio).resultCode, shadowOf(jumio).resultIntent)

        idleUntil { account.jumioResults.isNotEmpty() }
        assertEquals(listOf("ID", "SUCCESS"), account.jumioResults.single().let { listOf(it.get("path").asString, it.get("status").asString) })
        idleUntil { row<EditText>(R.id.kycPostalCode) != null }
    }

    @Test fun anExpiredDocumentIsRefusedAndNoCheckStarts() {
        submitIdStep("31/12/2020")

        idleUntil { activity.findViewById<TextView>(R.id.alertMessage) != null }
        assertEquals("documentExpirationDate: Expired", activity.findViewById<TextView>(R.id.alertMessage).text.toString())
        // No started activity means the check was never launched.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(rule.backend.change { rule.backend.account("maria").reports.none { it.first == "kycIdDocuments" } })
    }
}
