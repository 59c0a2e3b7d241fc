package norbevel.novi.sportsbook.utils.extensions

import android.content.res.Resources
import android.graphics.Typeface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.animation.TimeInterpolator
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import coil.decode.SvgDecoder
import coil.imageLoader
import coil.request.ImageRequest
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import norbevel.novi.sportsbook.R

private const val SAFE_CLICK_INTERVAL_MS = 1000L

/** A click listener that ignores a second click within a second of the last one (double taps). */
fun View.setSafeOnClickListener(action: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < SAFE_CLICK_INTERVAL_MS) return@setOnClickListener
        lastClickTime = now
        action(it)
    }
}

/** [setSafeOnClickListener] for a ready-made click listener. */
fun View.setSafeOnClickListener(listener: View.OnClickListener) = setSafeOnClickListener { listener.onClick(it) }

/** Calls [onSafeTouch] when a touch ends, at most once a second; the touch is consumed. */
fun View.setSafeOnTouchListener(onSafeTouch: () -> Unit) {
    var lastTouchTime = 0L
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            val now = SystemClock.elapsedRealtime()
            if (lastTouchTime == 0L || now - lastTouchTime >= SAFE_CLICK_INTERVAL_MS) {
                lastTouchTime = now
                onSafeTouch()
            }
        }
        true
    }
}

/** Shows the view when [show] is true, else removes it from the layout. */
fun View.toggleView(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** [dp] in pixels of the device's screen. */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Rebinding a changed row does not cross-fade it. */
fun RecyclerView.disableChangeAnimation() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

/** Bold text for the selected item, normal text otherwise. */
fun TextView.setBoldIfSelected(selected: Boolean) {
    setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
}

/** Fills the text with the app's footer text and its links. */
fun TextView.addFooterText() {
    text = HtmlCompat.fromHtml(context.getString(R.string.footer_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** Response date text shown as [to]; null when it does not read as [from]. */
fun String.toDateString(from: DateFormatType, to: DateFormatType): String? = toDate(from)?.toStringFormat(to)

/** Amount text with a decimal point in place of a decimal comma. */
fun String?.checkForComma(): String = orEmpty().replace(',', '.')

/** "10.50" as "10.5" and "10.00" as "10"; text without a decimal point stays as it is. */
fun String.removeTrailingZeros(): String = if (contains('.')) trimEnd('0').trimEnd('.') else this

/** Sets every margin of the view to [margin] dp. */
fun View.setMargins(margin: Float) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        val px = dpToPx(margin)
        it.setMargins(px, px, px, px)
        layoutParams = it
    }
}

/** Sets the view's width to [width] pixels. */
fun View.setWidth(width: Int) {
    layoutParams?.let { it.width = width; layoutParams = it }
}

/** Sets the view's height to [height] pixels. */
fun View.setHeight(height: Int) {
    layoutParams?.let { it.height = height; layoutParams = it }
}

/** Loads the image at [imageSrc], showing [glideAnimationRes] while it loads and [failureImageRes] when it fails. */
fun ImageView.load(imageSrc: String?, @DrawableRes glideAnimationRes: Int, @DrawableRes failureImageRes: Int) {
    val request = ImageRequest.Builder(context)
        .data(imageSrc)
        .placeholder(glideAnimationRes)
        .error(failureImageRes)
        .target(this)
        .build()
    context.imageLoader.enqueue(request)
}

/** Loads the image at [imageSrc], decoding it as SVG where it is one. */
fun ImageView.loadSvg(imageSrc: String) {
    val request = ImageRequest.Builder(context)
        .data(imageSrc)
        .decoderFactory(SvgDecoder.Factory())
        .target(this)
        .build()
    context.imageLoader.enqueue(request)
}

/** Tints the compound drawable at [index] (0 start, 1 top, 2 end, 3 bottom) with the colour [colorRes]. */
fun TextView.setDrawableColor(index: Int, @ColorRes colorRes: Int) {
    val drawables = compoundDrawablesRelative
    drawables.getOrNull(index)?.let {
        val tinted = DrawableCompat.wrap(it.mutate())
        DrawableCompat.setTint(tinted, ContextCompat.getColor(context, colorRes))
        drawables[index] = tinted
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
    }
}

/** Turns the view half a turn clockwise (an arrow pointing back down); start() runs it. */
fun View.semiRotateClockWise(): SemiRotation = SemiRotation(animate().rotation(0f))

/** Turns the view half a turn counter-clockwise (an arrow pointing up); start() runs it. */
fun View.semiRotateCounterClockWise(): SemiRotation = SemiRotation(animate().rotation(-180f))

class SemiRotation(private val animator: ViewPropertyAnimator) {
    fun duration(millis: Long) = apply { animator.duration = millis }
    fun interpolate(interpolator: TimeInterpolator) = apply { animator.interpolator = interpolator }
    fun start() = animator.start()
}
