package norbevel.novi.sportsbook.fragments.casinoLoyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import norbevel.novi.sportsbook.R

/** The casino loyalty page, opened over the screen it was asked from (its destination). */
class CasinoLoyaltyFragment : Fragment() {

    /** The section the page was opened from. */
    enum class CasinoLoyaltyDestination { SportsBook }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setText(R.string.casino_loyalty)
            setBackgroundResource(R.drawable.ic_gradient_background)
            isClickable = true
        }
}
