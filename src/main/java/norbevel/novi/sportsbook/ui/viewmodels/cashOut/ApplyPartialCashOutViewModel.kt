package norbevel.novi.sportsbook.ui.viewmodels.cashOut

import norbevel.novi.sportsbook.ui.viewmodels.PartialButtonState

/** The apply button at the foot of the sheet, with its state, error and amount. */
data class ApplyPartialCashOutViewModel(
    val partialButtonCurrentState: PartialButtonState,
    val errorMsgRes: Int?,
    val applyPartialAmount: String
)
