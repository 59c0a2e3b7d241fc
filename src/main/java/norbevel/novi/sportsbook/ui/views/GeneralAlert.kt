package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import norbevel.novi.sportsbook.R

/**
 * A message with a warning image on a coloured band, shown over the top of the screen that holds
 * the given view for a few seconds. Without a context or a view nothing is shown.
 */
class GeneralAlert(
    private val context: Context?,
    private val message: String,
    @ColorRes private val alertBgColor: Int,
    @DrawableRes private val warningImgResId: Int
) {

    fun show(view: View?) {
        val context = context ?: return
        val content = view?.rootView?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val alert = LayoutInflater.from(context).inflate(R.layout.view_general_alert, content, false).apply {
            setBackgroundColor(ContextCompat.getColor(context, alertBgColor))
            findViewById<ImageView>(R.id.alertWarningImage).setImageResource(warningImgResId)
            findViewById<TextView>(R.id.alertMessage).text = message
        }
        content.addView(alert, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        alert.postDelayed({ content.removeView(alert) }, DISPLAY_TIME_MILLIS)
    }

    private companion object {
        const val DISPLAY_TIME_MILLIS = 4000L
    }
}
