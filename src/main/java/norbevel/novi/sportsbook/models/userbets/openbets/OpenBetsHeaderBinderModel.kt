/*
 * Header data for an open bet card, built from an OpenBetsItemModel by the secondary constructor.
 * It holds the ticket id, the formatted price and returns, and the selection count.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import norbevel.novi.sportsbook.utils.extensions.open_bets.getDefinitionCountVisibility

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.returns
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

import unnamed.getPriceWithCurrency

data class OpenBetsHeaderBinderModel(
    val id: String?,
    val price: String,
    val definitionCount: Int,
    val returns: String
) {
    /**
     * Missing selections give a count of 0, and missing returns give an empty string.
     */
    constructor(data: OpenBetsItemModel) : this(
        data.ticketId,
        data.getPriceWithCurrency(),
        data.selections?.size ?: 0,
        data.returns?.currencyFormatted() ?: ""
    )


    /**
     * Computed once on first access; it sits outside the primary constructor, so equals and
     * hashCode ignore it.
     */
    val definitionCountVisibility: Int by lazy {
        definitionCount.getDefinitionCountVisibility()
    }
}
