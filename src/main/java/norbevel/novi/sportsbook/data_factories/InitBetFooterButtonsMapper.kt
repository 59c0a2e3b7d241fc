/*
 * Sets the footer-button model of an open-bet cell from the bet and returns the same pair for the
 * next step. The bet's cash-out state is read from the shared cash-out manager, the partial
 * cash-out model and auto cash-out flag come from extension functions on the bet, and the click
 * callback given at construction is passed unchanged into every footer this mapper fills.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.managers.CashoutManager
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell
import norbevel.novi.sportsbook.models.userbets.BetFooterButtonsBinderModel
import norbevel.novi.sportsbook.models.userbets.EventBetFooterButtons
import norbevel.novi.sportsbook.utils.extensions.open_bets.autoCashOutRuleExists
import norbevel.novi.sportsbook.utils.extensions.open_bets.getPartialCashoutModel

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class InitBetFooterButtonsMapper (
    private val partialButtonClickCallback: (
        (PartialCashoutModel) -> Unit
    ),
) : (Pair<OpenBetsItemModel, EventOpenBetsCell>) -> Pair<OpenBetsItemModel, EventOpenBetsCell> {

    override fun invoke(
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ): Pair<OpenBetsItemModel, EventOpenBetsCell> {

        val (openBetItem, openBetCell) = pair

        // Notifications count as enabled only when the flag is true, so a null flag reads as off.
        openBetCell.footerButtons = BetFooterButtonsBinderModel(
            idIssued = openBetItem.ticketId,
            // The cash-out manager's state for the bet, DEFAULT while it holds none.
            state = CashoutManager.subjectCashOutStates.value[openBetItem.ticketId] ?: CashoutStates.DEFAULT,
            betNotificationEnabled = openBetItem.pushNotificationsEnabled == true,
            buttonsConformer = EventBetFooterButtons(),
            partialCashoutModel = openBetItem.getPartialCashoutModel(),
            partialButtonClickCallback = partialButtonClickCallback,
            autoCashoutRuleExists = openBetItem.autoCashOutRuleExists(),
        )

        // Returning the pair rather than the cell lets further pair mappers follow this one.
        return pair
    }

}
