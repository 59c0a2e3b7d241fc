package norbevel.novi.sportsbook.managers

import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonClickModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import rx.subjects.BehaviorSubject

/**
 * Holds the cash-out state of each open bet by its id and publishes the whole map on every
 * change, so each cash-out button and footer redraws from it.
 */
object CashoutManager {
    val subjectCashOutStates: BehaviorSubject<Map<String, CashoutStates>> =
        BehaviorSubject.create(emptyMap())

    private val states = mutableMapOf<String, CashoutStates>()

    @Synchronized
    private fun set(id: String?, state: CashoutStates) {
        id ?: return
        states[id] = state
        subjectCashOutStates.onNext(states.toMap())
    }

    fun setCashoutState(model: CashoutButtonClickModel, state: CashoutStates) = set(model.id, state)

    /** The open bets now listed: states of bets no longer listed are dropped. */
    @Synchronized
    fun setData(items: List<OpenBetsItemModel>) {
        val ids = items.mapNotNull { it.ticketId }.toSet()
        states.keys.retainAll(ids)
        subjectCashOutStates.onNext(states.toMap())
    }

    fun confirmation(id: String?) = set(id, CashoutStates.CONFIRMATION)

    fun loading(id: String?) = set(id, CashoutStates.LOADING)

    fun done(id: String?) = set(id, CashoutStates.DONE)

    /** A second tap that never came: the bet goes back to DEFAULT if it was waiting for it. */
    @Synchronized
    fun cancelConfirmation(id: String?) {
        if (states[id] == CashoutStates.CONFIRMATION) set(id, CashoutStates.DEFAULT)
    }

    @Synchronized
    fun clearCache() {
        states.clear()
        subjectCashOutStates.onNext(emptyMap())
    }
}
