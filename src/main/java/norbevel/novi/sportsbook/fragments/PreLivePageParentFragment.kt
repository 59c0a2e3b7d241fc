package norbevel.novi.sportsbook.fragments

import androidx.fragment.app.Fragment
import norbevel.novi.sportsbook.ui.viewmodels.PreLivePageViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The pre-live tab: populars and the leagues a link pushes. */
class PreLivePageParentFragment : Fragment() {

    private val viewModel: PreLivePageViewModel by sharedViewModel()

    /** A re-tap on the tab goes back to the populars. */
    fun didTaped() = viewModel.fetchPopulars()

    /** A push for this page while it shows: the pushed leagues are shown again. */
    fun forcePushPreLive() = viewModel.refreshLocalData()

    /** The plain page shows no virtual selections, so there is none to clear. */
    fun clearVirtualSelection(compositeId: String) {}
}
