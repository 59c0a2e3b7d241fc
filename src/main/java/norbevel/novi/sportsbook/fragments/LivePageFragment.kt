package norbevel.novi.sportsbook.fragments

import androidx.fragment.app.Fragment
import norbevel.novi.sportsbook.ui.viewmodels.LivePageViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The live tab. */
class LivePageFragment : Fragment() {

    private val viewModel: LivePageViewModel by sharedViewModel()

    /** A re-tap on the tab loads the page again. */
    fun didTapped() = viewModel.fetchData()
}
