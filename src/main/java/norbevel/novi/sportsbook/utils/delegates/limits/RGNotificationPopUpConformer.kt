/*
 * Shows a top pop-up each time the user view model reports that the session playing time was
 * reached. The public method registers an observer bound to the given lifecycle owner. Each
 * notification builds a styled message from four string resources: the first part is bold, and the
 * third part is colored when the color resolves. The message goes to the top-up view conformer
 * with a fixed display time and a click handler. The click handler wraps a URL string resource in
 * an ACTION_VIEW intent and hands it to the caller's callback, which decides how to start it.
 */
package norbevel.novi.sportsbook.utils.delegates.limits

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.LifecycleOwner
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.TopPopUpModel
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.utils.delegates.GetColorDelegate
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate

class RGNotificationPopUpConformer(
    private val topUpViewConformer: TopUpViewConformer,
    private val getStringDelegate: GetStringDelegate,
    private val getColorDelegate: GetColorDelegate
) {

    /**
     * Nothing is shown until the view model emits for this lifecycle owner.
     */
    fun showSessionPlayingTimeReachedPopUp(
        userViewModel: UserViewModel,
        lifecycleOwner: LifecycleOwner,
        onUrlClick: (Intent) -> Unit
    ) {
        userViewModel.observeSessionPlayingTimeReachedNotification(lifecycleOwner) {
            showSessionPlayingTimeReachedNotificationTopUp(onUrlClick)
        }
    }

    private fun showSessionPlayingTimeReachedNotificationTopUp(
        onUrlClick: (Intent) -> Unit
    ) {
        // Inside apply, the builder itself becomes the spannable passed to the pop-up, so every
        // append must come before createTopUpView at the end.
        SpannableStringBuilder().apply {
            val startSpannedBoldText = StyleSpan(Typeface.BOLD)
            // On a fresh builder this is 0, so the bold span covers exactly the first string.
            val startBoldIndex = this.length
            this.append(
                getStringDelegate.getString(
                    resId = R.string.session_playing_time_reached_1
                )
            )
            // With an exclusive end, text appended after this span, such as the space and part
            // two, stays regular weight.
            this.setSpan(
                startSpannedBoldText,
                startBoldIndex,
                this.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            this.append(SPACE)
                .append(
                    getStringDelegate.getString(
                        resId = R.string.session_playing_time_reached_2
                    )
                )
            // When getColor yields null, the elvis branch appends part three without a span, so
            // the wording stays the same and only the coloring is dropped.
            getColorDelegate.getColor(R.color.blueLight)?.let { color ->
                val postSpannedBoldText = ForegroundColorSpan(color)
                // Marks where part three begins, so the color span covers only that string.
                val postBoldIndex = this.length
                this.append(
                    getStringDelegate.getString(
                        resId = R.string.session_playing_time_reached_3
                    )
                )
                this.setSpan(
                    postSpannedBoldText,
                    postBoldIndex,
                    this.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } ?: this.append(
                getStringDelegate.getString(
                    resId = R.string.session_playing_time_reached_3
                )
            )
            // This is appended after the color span's exclusive end, so it is not colored. A
            // separator is inserted only between parts one and two, so any other spacing must come
            // from the string resources.
            this.append(
                getStringDelegate.getString(
                    resId = R.string.session_playing_time_reached_4
                )
            )
            // The URL string is resolved only when the pop-up is clicked, not when it is built.
            topUpViewConformer.createTopUpView(
                topPopUpModel = TopPopUpModel(
                    infoTextSpannable = this,
                    displayTimeInMillis = RG_SESSION_EXPIRED_TIME,
                    clickHandler = {
                        onUrlClick(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    getStringDelegate.getString(
                                        resId = R.string.session_playing_time_reached_url
                                    )
                                )
                            )
                        )
                    }
                )
            )
        }
    }

    companion object {
        /**
         * 15,000 ms, meaning the pop-up stays for 15 seconds.
         */
        private const val RG_SESSION_EXPIRED_TIME = 15_000L
        private const val SPACE = " "
    }
}
