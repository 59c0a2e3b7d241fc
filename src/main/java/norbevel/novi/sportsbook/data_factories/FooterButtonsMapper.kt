/*
 * Builds the footer button model of an open-bet cell from the bet item and the cash-out manager's
 * shared state map, keyed by ticket id. It also carries a caller-supplied callback for partial
 * cash-out clicks. The cell is changed in place and the pair is returned for further chaining.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.managers.CashoutManager
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.models.userbets.BetFooterButtonsBinderModel
import norbevel.novi.sportsbook.models.userbets.OpenCloseBetFooterButtons
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import norbevel.novi.sportsbook.utils.extensions.open_bets.autoCashOutRuleExists
import norbevel.novi.sportsbook.utils.extensions.open_bets.getPartialCashoutModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class FooterButtonsMapper(private val partialButtonClickCallback: (PartialCashoutModel) -> Unit) 
    : (Pair<OpenBetsItemModel, OpenBetsCell>) -> Pair<OpenBetsItemModel, OpenBetsCell> {
    override fun invoke(data: Pair<OpenBetsItemModel, OpenBetsCell>): Pair<OpenBetsItemModel, OpenBetsCell> {
        // The manager's state is read once, when this mapper runs, and stored in the model. A
        // later change in subjectCashOutStates shows up only if the cell is mapped again. A null
        // pushNotificationsEnabled counts as disabled.
        data.second.footerButtons = BetFooterButtonsBinderModel(
            idIssued = data.first.ticketId,
            // The cash-out manager's state for the bet, DEFAULT while it holds none.
            state = CashoutManager.subjectCashOutStates.value[data.first.ticketId] ?: CashoutStates.DEFAULT,
            betNotificationEnabled = data.first.pushNotificationsEnabled == true,
            partialCashoutModel = data.first.getPartialCashoutModel(),
            partialButtonClickCallback = partialButtonClickCallback,
            autoCashoutRuleExists = data.first.autoCashOutRuleExists(),
            buttonsConformer = OpenCloseBetFooterButtons()
        )

        return data
    }
}
