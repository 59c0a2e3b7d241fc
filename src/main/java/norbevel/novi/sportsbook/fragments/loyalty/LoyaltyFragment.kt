/*
 * Shows a dialog whose only content is a web view with JavaScript enabled, loading the address
 * passed in the fragment's arguments.
 */
package norbevel.novi.sportsbook.fragments.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** The sports loyalty page a push names, shown over the screen in a web view. */
class LoyaltyFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            // The address is read from arguments, so it survives recreation; a missing one loads
            // an empty string.
            loadUrl(requireArguments().getString(URL).orEmpty())
        }

    companion object {
        private const val URL = "URL"

        /**
         * Shows the dialog at once under the tag "LoyaltyFragment"; the function returns Unit.
         */
        fun showLoyaltyFragment(activity: FragmentActivity, url: String) =
            LoyaltyFragment().apply { arguments = bundleOf(URL to url) }
                .show(activity.supportFragmentManager, "LoyaltyFragment")
    }
}
