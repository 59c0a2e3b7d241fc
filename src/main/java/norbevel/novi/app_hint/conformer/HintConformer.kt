package norbevel.novi.app_hint.conformer

import android.content.Context
import android.view.Gravity
import android.view.View
import norbevel.novi.app_hint.tooltip.HintToolTipData

interface HintConformer {
    /**
     * Prepares a hint of [steps] anchored to [anchor]; invoking the result with a sysname shows
     * the hint unless that sysname has been shown already.
     */
    fun createTooltip(
        context: Context,
        anchor: View,
        steps: List<HintToolTipData>,
        gravity: Int = Gravity.TOP
    ): (ToolTipsSysname) -> Unit
}
