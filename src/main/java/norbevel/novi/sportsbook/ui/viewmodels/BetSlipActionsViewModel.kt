package norbevel.novi.sportsbook.ui.viewmodels

import android.app.Application
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.base.ViewState

/**
 * Adds and removes single selections on the bet slip; the slip's selections are posted as the
 * loaded state after each toggle.
 */
class BetSlipActionsViewModel(app: Application) : BaseViewModel(app) {

    data class Selection(val compositeId: String, val price: Double, val marketId: String, val betId: String)

    private val selections = linkedMapOf<String, Selection>()

    /** A bet already on the slip is taken off; any other is put on it. */
    fun singleToggle(compositeId: String, price: Double, marketId: String, betId: String) {
        if (selections.remove(betId) == null) selections[betId] = Selection(compositeId, price, marketId, betId)
        setViewState(ViewState.Loaded(selections.values.toList()))
    }
}
