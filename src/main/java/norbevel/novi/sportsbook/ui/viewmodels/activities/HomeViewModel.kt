package norbevel.novi.sportsbook.ui.viewmodels.activities

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.shared_module.SpecialLeagues
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.ui.viewmodels.BetSlipActionsViewModel
import novi.bluebrown.library.account.models.RebetModel

/**
 * The home screen's state: the selected tab, the page background, and the streams the screen
 * routes from (shared bet slips, special-league view, banner navigation, reset-password links,
 * rebets).
 */
class HomeViewModel(app: Application) : BaseViewModel(app) {

    var lastSelectedTabPosition: Int = 0

    var currentBackgroundOfHomePage: Int = 0

    var betSlipViewModel: BetSlipActionsViewModel? = null

    /** The token of the last reset-password link; null when the link had none. */
    var token: String? = null
        private set

    private val shareBetslip = MutableLiveData<String>()
    private val specialView = MutableLiveData<Pair<Boolean?, SpecialLeagues?>>()
    private val bannersNavigation = MutableLiveData<BannersScreen>()
    // Observed again on each resume: a link's screen opens once, not again with every resume.
    private val deepLinkScreens = SingleLiveEvent<DeepLinkScreen>()
    private val rebetBetSlip = MutableLiveData<RebetModel?>()

    fun observeShareBetslip(owner: LifecycleOwner, observer: Observer<String>) =
        shareBetslip.observe(owner, observer)

    fun observeSpecialView(owner: LifecycleOwner, observer: Observer<Pair<Boolean?, SpecialLeagues?>>) =
        specialView.observe(owner, observer)

    fun observeBannersNavigation(owner: LifecycleOwner, observer: Observer<BannersScreen>) =
        bannersNavigation.observe(owner, observer)

    fun observeDeepLinkScreens(owner: LifecycleOwner, observer: Observer<DeepLinkScreen>) =
        deepLinkScreens.observe(owner, observer)

    fun postShareBetSlip(): (String) -> Unit = { shareBetslip.postValue(it) }

    fun postRebetBetSlip(): (RebetModel?) -> Unit = { rebetBetSlip.postValue(it) }

    /** A link with a token opens the reset screen with it; one without asks for a new token. */
    fun handleResetToken(): (String) -> Unit = { url ->
        token = Uri.parse(url).getQueryParameter("token")?.takeIf { it.isNotEmpty() }
        deepLinkScreens.postValue(if (token != null) DeepLinkScreen.RESET_PASSWORD else DeepLinkScreen.REQUEST_TOKEN)
    }

    /** (event id, odd id, group id) from a deep link: the odd is toggled on the bet slip. */
    fun addToBetSlipFromDeepLink(): (Triple<String, String, String>) -> Unit = { (compositeId, oddId, groupId) ->
        betSlipViewModel?.singleToggle(compositeId, 0.0, groupId, oddId)
    }

    override fun stopObservation(owner: LifecycleOwner) {
        super.stopObservation(owner)
        listOf(shareBetslip, specialView, bannersNavigation, deepLinkScreens, rebetBetSlip).forEach {
            it.removeObservers(owner)
        }
    }
}
