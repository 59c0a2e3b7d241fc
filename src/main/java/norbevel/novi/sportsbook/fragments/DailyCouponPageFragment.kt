package norbevel.novi.sportsbook.fragments

import androidx.fragment.app.Fragment
import norbevel.novi.sportsbook.ui.viewmodels.DailyCouponPageViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The daily coupon tab. */
class DailyCouponPageFragment : Fragment() {

    private val viewModel: DailyCouponPageViewModel by sharedViewModel()

    /** A re-tap on the tab loads the page again. */
    fun didTapped() = viewModel.fetchData()
}
