/*
 * Shows a multi-step hint as a chain of popups beside an anchor view. The callback from
 * createTooltip marks the sysname in the "app_hints" preferences the first time that sysname is
 * passed, then opens step 0. Each popup's dismiss runs that step's onDismiss and opens the next
 * index. The chain ends when getOrNull runs past the last step.
 */
package norbevel.novi.app_hint.conformer

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import norbevel.novi.app_hint.tooltip.HintToolTipData

/**
 * Shows hints as popups beside their anchor, one step after the other (a tap closes a step),
 * and remembers in shared preferences which hints were shown.
 */
class HintConformerImpl : HintConformer {

    override fun createTooltip(
        context: Context,
        anchor: View,
        steps: List<HintToolTipData>,
        gravity: Int
    ): (ToolTipsSysname) -> Unit = { sysname ->
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!prefs.getBoolean(sysname.name, false) && steps.isNotEmpty()) {
            // The mark is written before the popup shows. A second call, even while step 0 is
            // still open, therefore does nothing, and a hint counts as shown even if it never
            // appears.
            prefs.edit().putBoolean(sysname.name, true).apply()
            showStep(context, anchor, steps, 0, gravity)
        }
    }

    private fun showStep(context: Context, anchor: View, steps: List<HintToolTipData>, index: Int, gravity: Int) {
        val step = steps.getOrNull(index) ?: return
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(PADDING, PADDING, PADDING, PADDING)
            setBackgroundColor(0xF0FFFFFF.toInt())
            addView(TextView(context).apply {
                text = step.titleString
                setTypeface(typeface, Typeface.BOLD)
                step.iconRes?.let { setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
            })
            addView(TextView(context).apply { text = step.description })
        }
        // The content is measured with no limits so that measuredHeight is known before the popup
        // is placed above the anchor.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        content.setOnClickListener { popup.dismiss() }
        popup.setOnDismissListener {
            step.onDismiss?.invoke()
            showStep(context, anchor, steps, index + 1, gravity)
        }
        // The show is posted so the anchor has its size. A detached anchor (no window token) shows
        // nothing, and since no dismiss follows, the rest of the chain never shows.
        anchor.post {
            if (anchor.windowToken == null) return@post
            // showAsDropDown places the popup under the anchor. For TOP, the offset of the
            // anchor's height plus the content's height lifts it above the anchor. For example, a
            // 100px anchor and 60px content give an offset of -160.
            if (gravity == Gravity.BOTTOM) popup.showAsDropDown(anchor)
            else popup.showAsDropDown(anchor, 0, -(anchor.height + content.measuredHeight))
        }
    }

    private companion object {
        const val PREFS = "app_hints"
        const val PADDING = 24
    }
}
