package norbevel.novi.sportsbook.ui.viewmodels.cashOut

/** The head row of the partial cash-out sheet: the bet, its odds, stake and returns. */
data class CashOutHeadLineViewModel(
    val selectedTab: String,
    val betTypeStatus: String,
    val betCount: Int,
    val betTypeStrategy: String,
    val betDefinitionText: String,
    val prediction: String,
    val cashoutReturns: Float?,
    val previousCashOutAmount: Int,
    val oddPlaced: String,
    val betAmount: Float?,
    val maxReturn: Float?
)
