package norbevel.novi.sportsbook.utils.extensions

import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder

/** An adapter that shows each item with the one of [binders] registered for its class. */
fun Any.getAdapterBinder(vararg binders: BaseItemViewBinder<*, *>): AdapterBinder =
    AdapterBinder(binders.toList())
