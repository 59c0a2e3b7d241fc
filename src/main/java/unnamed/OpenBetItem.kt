package unnamed

import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemState
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.PartialCashOutModel

// A partially cashed-out bet shows what is left of it; any other bet shows its placed cost.
fun OpenBetsItemModel.getPriceWithCurrency(): String =
    if (state.type == OpenBetsItemState.PartialCashout) {
        ((state as PartialCashOutModel).remainingFinancials.amount ?: 0.0).currencyFormatted()
    } else (placedFinancials?.cost ?: 0.0).currencyFormatted()
