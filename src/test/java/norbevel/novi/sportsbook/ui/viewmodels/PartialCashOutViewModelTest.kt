/*
 * Drives the partial cash-out view model the way the keypad does and reads back the rows it
 * publishes. The test gives the model a LiveData to publish into, initialises it from a fixed
 * PartialCashoutModel and turns partial cash-out on. It then feeds key tags; after each step it
 * idles the main looper and takes the loaded row list, where index 4 holds the apply button's
 * state and index 1 the partial row with its error flag. Applying goes through
 * setButtonStateAction, whose submit lambda records each request.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.data_factories.PartialCashOutDataFactory
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.ApplyPartialCashOutViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.PartialViewModel
import norbevel.novi.sportsbook.utils.extensions.open_bets.OpenBetMode
import novi.bluebrown.library.sportsbook.internal.models.SubmitPartialRuleModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PartialCashOutViewModelTest {

    /**
     * cashoutReturns is 20, the figure the test's amounts are measured against: 5 stays under it
     * and 50 goes over.
     */
    private val model = PartialCashoutModel(
        openBetItemId = "T-77", maxReturn = 40f, minReturn = 1f, autoCashoutUpperLimit = null,
        autoCashoutLowerLimit = null, betAmount = 10f, partialInitValue = 1.5f,
        partialCashoutEnabled = true, autoCashoutEnabled = true, isPartialAvailiable = true,
        rulesState = mapOf(), mode = OpenBetMode.View, userBetTypeCaption = "Single", userBetTypeSysName = "SINGLE",
        betDefinitionForSingle = "Home", predictionCaption = "1", oddPlaced = "2.0", countOfMatches = 1,
        cashoutReturns = 20f, placedFinancialsCost = 10f, placedFinancialsAmount = 10f,
        cashOutFinancialsMinPartialPayout = 1f, cashOutFinancialsMinStopLossPayout = 0.5f
    )

    // The partial amount typed on the keypad sets the button: emptied (one delete more than its
    // digits), it does not apply and a submit only flags the error (no crash, no request); 5 applies
    // and submits 5; 50 is over the cash-out returns of 20 and does not apply.
    @Test fun partialAmountDrivesTheButtonState() {
        val app = RuntimeEnvironment.getApplication() as NovibetApplication
        val factory = PartialCashOutDataFactory()
        val viewModel = PartialCashOutViewModel(app, factory)
        val states = MutableLiveData<ViewState>()
        viewModel.setDataStream(states)
        // Published states reach the LiveData only once the main looper runs, so every read idles
        // it first; the cast fails if the state is not Loaded.
        fun rows(): List<*> { shadowOf(Looper.getMainLooper()).idle(); return (states.value as ViewState.Loaded).result as List<*> }
        fun button() = (rows()[4] as ApplyPartialCashOutViewModel).partialButtonCurrentState
        val submitted = mutableListOf<SubmitPartialRuleModel>()
        // Only the fourth argument, the submit callback, records anything; the other callbacks are
        // empty or null.
        fun apply() = viewModel.setButtonStateAction(PartialButtonState.APPLY, {}, null, { submitted += it }, null)
        val delete = app.getString(norbevel.novi.sportsbook.R.string.keyboard_tag_delete)

        viewModel.initData(model)
        viewModel.handlePartialTypeStatus(PartialType.PARTIALCASHOUT, true)
        // The field starts with the factory's enabled rule amount. One delete per character
        // empties it, and the extra delete presses delete on an already empty field.
        repeat(factory.getEnabledRuleAmount(PartialType.PARTIALCASHOUT).length + 1) {
            viewModel.setUserAmountForPartialType(PartialType.PARTIALCASHOUT, delete)
        }
        assertEquals(PartialButtonState.NON_APPLICABLE, button())
        // Applying an empty amount must only raise the error flag; an empty submitted list shows
        // that no request was made.
        apply()
        assertEquals(true, (rows()[1] as PartialViewModel).showErrorMessage)
        assertEquals(0, submitted.size)

        // Typing "5" into the empty field gives 5, which is within the limits, so the button
        // becomes APPLY.
        viewModel.setUserAmountForPartialType(PartialType.PARTIALCASHOUT, "5")
        assertEquals(PartialButtonState.APPLY, button())
        apply()
        assertEquals(5.0, submitted.single().userAmount!!, 0.001)

        // The "0" key appends to the 5, giving 50, which is over the returns of 20.
        viewModel.setUserAmountForPartialType(PartialType.PARTIALCASHOUT, "0")
        assertEquals(PartialButtonState.NON_APPLICABLE, button())
    }
}
