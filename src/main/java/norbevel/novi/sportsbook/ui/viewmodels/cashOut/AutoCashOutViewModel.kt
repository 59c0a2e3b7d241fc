package norbevel.novi.sportsbook.ui.viewmodels.cashOut

/** The auto cash-out row: its toggle and the threshold that triggers it. */
data class AutoCashOutViewModel(
    val autoCashoutRes: Int,
    val autoCashoutToggled: Boolean,
    val autoCashoutThresholdRes: Int,
    val autoCashoutUpperLimit: Float,
    val autoCashoutDefaultValue: Float,
    val cashoutReturn: Float,
    val threshold: String,
    val showAutoCashoutError: Boolean,
    val isAutoCashOutRuleEnabled: Boolean,
    val showAcceptChanges: Boolean,
    val applyAutoCashoutAmount: String,
    val enableAcceptChangesClick: Boolean,
    val isKeyboardShown: Boolean,
    val showStopLossAcceptChanges: Boolean
)
