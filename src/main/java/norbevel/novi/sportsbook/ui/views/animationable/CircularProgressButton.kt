/*
 * Swaps the label for an indeterminate Material circle in the top drawable slot and back again,
 * keeping the label in one field between the two calls.
 */
package norbevel.novi.sportsbook.ui.views.animationable

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

/**
 * A button that turns into a spinning progress circle while its request runs: startAnimation
 * hides the text and blocks clicks, startAnimationBack restores both.
 */
class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Non-null exactly while the circle shows, so it is both the stored label and the running
     * flag.
     */
    private var savedText: CharSequence? = null

    fun startAnimation() {
        // A second start would save the empty text over the real label, so it is ignored.
        if (savedText != null) return
        savedText = text
        text = ""
        isClickable = false
        val progress = IndeterminateDrawable.createCircularDrawable(
            context,
            CircularProgressIndicatorSpec(context, null)
        )
        setCompoundDrawablesWithIntrinsicBounds(null, progress, null, null)
        (progress as Animatable).start()
    }

    fun startAnimationBack() {
        // Without an earlier start there is no label to restore, so nothing changes.
        val text = savedText ?: return
        savedText = null
        (compoundDrawables[1] as? Animatable)?.stop()
        // The circle was stopped first through index 1, which is the top slot where startAnimation
        // put it.
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        this.text = text
        isClickable = true
    }
}
