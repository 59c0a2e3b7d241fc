package norbevel.novi.sportsbook.utils.extensions

import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.base.ViewState

/** An adapter that shows each item with the one of [binders] registered for its class. */
fun Any.getAdapterBinder(vararg binders: BaseItemViewBinder<*, *>): AdapterBinder =
    AdapterBinder(binders.toList())

/** Shows the rows of a loaded [state] that one of [binders] draws; rows of other classes are left out. */
fun AdapterBinder.submitLoaded(state: ViewState, binders: List<BaseItemViewBinder<*, *>>) {
    if (state !is ViewState.Loaded) return
    submitList((state.result as? List<*>)?.filter { row -> binders.any { it.modelClass.isInstance(row) } })
}
