/*
 * A banner view that shows a message at the top, hides itself after a countdown, and can expand to
 * reveal extra text under an arrow. setTopPopUpModel copies a TopPopUpModel into the title text,
 * divider, click handler, arrow and display time. show then makes the root visible and starts a
 * timer whose onFinish calls hide. Call setTopPopUpModel before show so that show uses the model's
 * display time.
 */
package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.TopPopUpModel
import norbevel.novi.sportsbook.utils.extensions.semiRotateClockWise
import norbevel.novi.sportsbook.utils.extensions.semiRotateCounterClockWise
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import java.lang.ref.WeakReference

class TopPopUpView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * This is kept as a weak reference, and show cancels whatever timer it still resolves to
     * before starting a new one.
     */
    private var countDownTimer: WeakReference<CountDownTimer>? = null
    private var isExpanded = false

    private val rootLayoutView: ConstraintLayout
    private val infoTextView: TextView
    private val arrowImageView: ImageView
    private val dividerImageView: View
    private val infoText: TextView

    private var topPopUpModel: TopPopUpModel = TopPopUpModel()
    /**
     * The default is 5000 ms, and setTopPopUpModel replaces it with the model's value, or with
     * 5000 again when that value is null.
     */
    private var displayTimeInMillis: Long = 5000L

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_top_popup, this, true)
        rootLayoutView = view.findViewById(R.id.rootLayout)
        infoTextView = view.findViewById(R.id.infoTextView)
        arrowImageView = view.findViewById(R.id.arrowImageView)
        dividerImageView = view.findViewById(R.id.dividerImageView)
        infoText = view.findViewById(R.id.infoText)
        // These read the default-constructed model. A model set later makes the arrow visible only
        // through isExpandable and the divider only through showDivider, and neither of those sets
        // them back to GONE.
        arrowImageView.visibility = if (topPopUpModel.hasArrowImage == true) VISIBLE else GONE
        dividerImageView.visibility = if (topPopUpModel.hasDividerView == true) VISIBLE else GONE
    }

    fun show() {
        // The pending timer is cancelled first, so repeated calls restart the countdown instead of
        // letting an earlier timer hide the view early.
        countDownTimer?.get()?.cancel()
        rootLayoutView.visibility = VISIBLE
        countDownTimer = WeakReference<CountDownTimer>(object :
            CountDownTimer(displayTimeInMillis, 1000) {
            override fun onTick(p0: Long) =
                Unit

            override fun onFinish() =
                hide()
        }).also { countDownTimerWeakReference ->
            countDownTimerWeakReference.get()?.start()
        }
    }

    fun hide() {
        rootLayoutView.visibility = GONE
    }

    fun setTopPopUpModel(model: TopPopUpModel) {
        this.topPopUpModel = model
        displayTimeInMillis = model.displayTimeInMillis ?: 5000L
        updateInfoText()
        showDivider()
        model.clickHandler?.let { clickHandler ->
            rootLayoutView.setSafeOnClickListener { clickHandler() }
        }
        isExpandable(model)
    }

    private fun isExpandable(topPopUpModel: TopPopUpModel) {
        if (topPopUpModel.hasArrowImage == true) {
            arrowImageView.visibility = VISIBLE
            arrowImageView.setSafeOnClickListener {
                // isExpanded is shared across models. Expanding rotates the arrow
                // counter-clockwise and fills infoText from the model captured when this listener
                // was set. Collapsing rotates it back and hides infoText.
                if (!isExpanded) {
                    arrowImageView.semiRotateCounterClockWise().duration(800)
                        .interpolate(BounceInterpolator()).start()
                    infoText.visibility = View.VISIBLE
                    infoText.text = topPopUpModel.infoText
                    isExpanded = true
                } else if (isExpanded) {
                    arrowImageView.semiRotateClockWise().duration(800)
                        .interpolate(BounceInterpolator()).start()
                    infoText.visibility = View.GONE
                    isExpanded = false
                }
            }
        }
    }

    private fun updateInfoText() {
        // A spannable takes priority over the plain infoTitle.
        if (topPopUpModel.infoTextSpannable == null) infoTextView.text =
            topPopUpModel.infoTitle
        else infoTextView.text = topPopUpModel.infoTextSpannable

        if (topPopUpModel.hasArrowImage == true) infoTextView.setTypeface(
            null,
            Typeface.BOLD
        )
    }

    private fun showDivider() {
        if (topPopUpModel.hasDividerView == true) dividerImageView.visibility =
            View.VISIBLE
    }
}
