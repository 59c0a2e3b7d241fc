/*
 * Builds the cash-out button model of an open-bet cell from the bet and the first error type in
 * its cash-out error state, then returns the same pair for the next mapper. The click callback
 * from the constructor and the event color conformer are handed to the button conformer, which
 * keeps the bet as its data.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonClickModel
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonConformer
import norbevel.novi.sportsbook.models.userbets.openbets.EventOpenBetsColorConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCashoutButtonBinderModel

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutErrorModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class InitCashoutButtonRowMapper(
    private val buttonClickCallback: ((
        Pair<CashoutButtonClickModel, CashoutStates?>
    ) -> Unit),
) : (Pair<OpenBetsItemModel, EventOpenBetsCell>) -> Pair<OpenBetsItemModel, EventOpenBetsCell> {

    override fun invoke(
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>,
    ): Pair<OpenBetsItemModel, EventOpenBetsCell> {

        val (openBetItem, openBetCell) = pair

        // Only a state that is a CashoutErrorModel yields a type; any other state, null errors or
        // an empty error list leave it null.
        val cashoutErrorType =
            openBetItem
                .state
                ?.let {
                    (it as? CashoutErrorModel)
                }
                ?.errors
                ?.firstOrNull()
                ?.type

        openBetCell.button =
            OpenBetsCashoutButtonBinderModel(
                CashoutButtonConformer(
                    data = openBetItem,
                    errorMessage = cashoutErrorType.toString(),
                    buttonClickCallback = buttonClickCallback,
                    colorConf = EventOpenBetsColorConformer
                ),
            )

        return pair
    }

}
