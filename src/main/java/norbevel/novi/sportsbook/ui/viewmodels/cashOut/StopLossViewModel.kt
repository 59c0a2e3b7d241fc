package norbevel.novi.sportsbook.ui.viewmodels.cashOut

/** The stop-loss row: its toggle and the lower threshold that cashes the bet out. */
data class StopLossViewModel(
    val stopLossCashOutTitleRes: Int,
    val isStopLossToggled: Boolean,
    val showStopLossAcceptChanges: Boolean,
    val stopLossThresholdRes: Int,
    val stopLossUpperLimit: Float,
    val cashoutReturn: Float,
    val stopLossDefaultValue: Float,
    val stopLossAmount: String,
    val isStopLossCashOutRuleEnabled: Boolean,
    val showStopLossError: Boolean,
    val enableAcceptChangesClick: Boolean,
    val isKeyboardShown: Boolean,
    val showAcceptChanges: Boolean
)
