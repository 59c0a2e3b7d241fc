/*
 * Checks PartialCashOutDataFactory, which keeps a PartialCashoutModel plus per-rule toggle states
 * and builds the cash-out sheet rows from them. updateData feeds a model, setPartialTypeStatus
 * turns a rule on or off, and fetchList builds the five rows. The curried setButtonState and
 * resetErrorMessage act on the apply button. The apply button's state depends on the order of
 * these calls, as the second test traces.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.ui.viewmodels.PartialButtonState
import norbevel.novi.sportsbook.ui.viewmodels.PartialType
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.ApplyPartialCashOutViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.AutoCashOutViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.CashOutHeadLineViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.PartialViewModel
import norbevel.novi.sportsbook.ui.viewmodels.cashOut.StopLossViewModel
import norbevel.novi.sportsbook.utils.extensions.open_bets.OpenBetMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PartialCashOutDataFactoryTest {

    /**
     * Only autoEnabled and returns vary; the auto cash-out rule starts false in rulesState.
     */
    private fun model(autoEnabled: Boolean = true, returns: Float = 20f) = PartialCashoutModel(
        openBetItemId = "T-77", maxReturn = 40f, minReturn = 1f, autoCashoutUpperLimit = 35f,
        autoCashoutLowerLimit = 2f, betAmount = 10f, partialInitValue = 1.5f,
        partialCashoutEnabled = true, autoCashoutEnabled = autoEnabled, isPartialAvailiable = true,
        rulesState = mapOf(PartialType.AUTOCASHOUT to false), mode = OpenBetMode.View,
        userBetTypeCaption = "Single", userBetTypeSysName = "SINGLE", betDefinitionForSingle = "Home",
        predictionCaption = "1", oddPlaced = "2.0", countOfMatches = 1, cashoutReturns = returns,
        placedFinancialsCost = 10f, placedFinancialsAmount = 10f,
        cashOutFinancialsMinPartialPayout = 1f, cashOutFinancialsMinStopLossPayout = 0.5f
    )

    // The sheet lists headline, partial, auto, stop loss and the apply button, seeded from the model.
    @Test fun listHoldsTheFiveRowsWithAmountsNotTheTicketId() {
        val factory = PartialCashOutDataFactory()
        factory.updateData(model())
        factory.setPartialTypeStatus(PartialType.AUTOCASHOUT, true)
        val list = factory.fetchList()
        assertEquals(
            listOf(CashOutHeadLineViewModel::class, PartialViewModel::class, AutoCashOutViewModel::class,
                StopLossViewModel::class, ApplyPartialCashOutViewModel::class),
            list.map { it::class }
        )
        val auto = list[2] as AutoCashOutViewModel
        // Both values are cashoutReturns 20f with two decimals.
        assertEquals("20.00", auto.threshold)
        assertEquals("20.00", auto.applyAutoCashoutAmount)
        assertEquals(true, auto.autoCashoutToggled && auto.enableAcceptChangesClick)
        // 1.5f and 0.5f come out as 1.50 and 0.50, matching partialInitValue and the minimum
        // stop-loss payout.
        assertEquals("1.50", (list[1] as PartialViewModel).partialAmount)
        assertEquals("0.50", (list[3] as StopLossViewModel).stopLossAmount)
        assertEquals(PartialButtonState.APPLY, (list[4] as ApplyPartialCashOutViewModel).partialButtonCurrentState)
    }

    // Toggling picks one rule at a time; a changed model resets the button and tells why, and a
    // changed rule waits for the user to accept it.
    @Test fun buttonStatesFollowTogglesAndModelChanges() {
        val factory = PartialCashOutDataFactory()
        factory.updateData(model())
        factory.setPartialTypeStatus(PartialType.PARTIALCASHOUT, true)
        factory.setPartialTypeStatus(PartialType.STOPLOSSCASHOUT, true)
        // Turning stop loss on after partial leaves only stop loss toggled.
        assertEquals(listOf(PartialType.STOPLOSSCASHOUT), factory.getToggledRule())
        factory.setPartialTypeStatus(PartialType.STOPLOSSCASHOUT, false)
        // With no rule toggled the button is not applicable.
        assertEquals(PartialButtonState.NON_APPLICABLE, (factory.fetchList()[4] as ApplyPartialCashOutViewModel).partialButtonCurrentState)

        // A CONFIRM set here does not survive a model whose auto cash-out flag went from true to
        // false.
        factory.setButtonState()(PartialButtonState.CONFIRM)
        factory.updateData(model(autoEnabled = false))
        val apply = factory.fetchList()[4] as ApplyPartialCashOutViewModel
        assertEquals(PartialButtonState.NON_APPLICABLE, apply.partialButtonCurrentState)

        // Flipping the auto rule from false to true sets the update message and holds the button
        // for acceptance.
        factory.updateData(model(autoEnabled = false).copy(rulesState = mapOf(PartialType.AUTOCASHOUT to true)))
        val changed = factory.fetchList()[4] as ApplyPartialCashOutViewModel
        assertEquals(R.string.cashout_profit_update, changed.errorMsgRes)
        assertEquals(PartialButtonState.PENDING_ACCEPT_CHANGES, changed.partialButtonCurrentState)
        factory.resetErrorMessage()
        // After the message is cleared, the same model again leaves the button at APPLY.
        factory.updateData(model(autoEnabled = false).copy(rulesState = mapOf(PartialType.AUTOCASHOUT to true)))
        assertEquals(PartialButtonState.APPLY, (factory.fetchList()[4] as ApplyPartialCashOutViewModel).partialButtonCurrentState)
    }
}
