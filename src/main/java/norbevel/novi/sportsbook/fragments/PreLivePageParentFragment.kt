package norbevel.novi.sportsbook.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.coupon_selections.PreLiveCouponEventsFragment
import norbevel.novi.sportsbook.ui.viewmodels.PreLivePageViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The pre-live tab: populars and the leagues a link pushes. */
class PreLivePageParentFragment : Fragment() {

    private val viewModel: PreLivePageViewModel by sharedViewModel()

    /**
     * Pushed leagues open their coupon page once: they are cleared when it opens, so the tab shows
     * its own page when chosen again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.pushedLeagues.observe(this) { pushed ->
            val leagueIds = pushed?.leagueIds?.takeIf { it.isNotEmpty() } ?: return@observe
            if (findNavController().currentDestination?.id != R.id.preLivePage) return@observe
            viewModel.pushedLeagues.value = null
            findNavController().navigate(
                R.id.preLiveCouponEventsFragment,
                bundleOf(PreLiveCouponEventsFragment.LEAGUE_IDS to leagueIds.toIntArray())
            )
        }
    }

    /** A re-tap on the tab goes back to the populars. */
    fun didTaped() = viewModel.fetchPopulars()

    /** A push for this page while it shows: the pushed leagues are shown again. */
    fun forcePushPreLive() = viewModel.refreshLocalData()

    /** The plain page shows no virtual selections, so there is none to clear. */
    fun clearVirtualSelection(compositeId: String) {}
}
