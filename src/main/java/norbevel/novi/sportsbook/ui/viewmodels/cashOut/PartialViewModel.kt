package norbevel.novi.sportsbook.ui.viewmodels.cashOut

/** The partial cash-out row: its toggle, the amount typed and what it pays out. */
data class PartialViewModel(
    val partialTitleRes: Int,
    val partialToggled: Boolean,
    val showPartialAcceptChanges: Boolean,
    val partialAmountRes: Int,
    val partialAmount: String,
    val amountToBeCashedOut: Float?,
    val fullReturnAmount: Float?,
    val partialMinMaxRes: Int,
    val minimumProfit: Float,
    val enableAcceptChangesClick: Boolean,
    val showErrorMessage: Boolean,
    val isKeyboardShown: Boolean,
    val showAcceptChanges: Boolean,
    val betMaximumProfit: Float,
    val potentialWinnings: Float
)
