/*
 * Shows a bet slip's URL in a layout built in code, with no XML. newInstance puts the URL in the
 * arguments, which the fragment restores after recreation. The share button sends the URL as plain
 * text through the system chooser and then dismisses the sheet.
 */
package norbevel.novi.sportsbook.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import norbevel.novi.sportsbook.R

/** Offers to share a bet slip's link with another app. */
class PromptShareBetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A missing URL becomes an empty string, which is shown and shared as it is.
        val url = requireArguments().getString(URL).orEmpty()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = url })
            addView(Button(context).apply {
                setText(R.string.share)
                setOnClickListener {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
                    // The chooser has a null title and asks which app to use each time.
                    startActivity(Intent.createChooser(send, null))
                    dismiss()
                }
            })
        }
    }

    /**
     * The argument key is private, so newInstance is the only way to pass the URL in.
     */
    companion object {
        private const val URL = "URL"

        fun newInstance(url: String) = PromptShareBetFragment().apply { arguments = bundleOf(URL to url) }
    }
}
