/*
 * Attaches a cash-out button model to an open-bet cell. The model is built from the bet item, the
 * type of its first cash-out error and a click callback supplied by the caller. The cell is
 * changed in place and the same pair is returned, so this step can sit between other pair mappers.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonClickModel
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCashoutButtonBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsColorConformer
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutErrorModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

/**
 * The callback is handed to the button model unchanged and receives the click data with an
 * optional cash-out state.
 */
internal class CashoutButtonRowMapper(
    private val buttonClickCallback: (Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit
) : (Pair<OpenBetsItemModel, OpenBetsCell>) -> Pair<OpenBetsItemModel, OpenBetsCell> {

    override fun invoke(
        value: Pair<OpenBetsItemModel, OpenBetsCell>,
    ): Pair<OpenBetsItemModel, OpenBetsCell> {
        // If the item's state is not a CashoutErrorModel, or it has no errors, the safe-call chain
        // yields null. toString then turns that null into the text "null", not an empty string.
        value.second.also { model ->
            model.button = OpenBetsCashoutButtonBinderModel(
                cashoutButtonConformer = CashoutButtonConformer(
                    data = value.first,
                    errorMessage = (value.first.state as? CashoutErrorModel)
                        ?.errors
                        ?.firstOrNull()
                        ?.type
                        .toString(),
                    buttonClickCallback = buttonClickCallback,
                    colorConf = OpenBetsColorConformer
                )
            )
        }
        return value
    }
}
