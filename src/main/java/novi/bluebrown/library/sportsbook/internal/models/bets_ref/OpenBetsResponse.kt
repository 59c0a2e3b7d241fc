package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable
import novi.bluebrown.library.signalr.io.SignalRResponse

@Serializable
data class OpenBetsResponse(
    @JvmField var totalCount: Int?,
    @JvmField var items: MutableList<OpenBetsItemModel>? = null,
) : SignalRResponse() {
    /**
     * Updates the [items] list by replacing the item that has the same [OpenBetsItemModel.ticketId] as the given
     * [item].
     */
    @Synchronized
    fun updateItem(item: OpenBetsItemModel) {
        // Does nothing when items is null, and totalCount is left unchanged.
        items?.replaceAll {
            if (it.ticketId == item.ticketId) item else it
        }
    }

    /**
     * Updates the [items] list by replacing the items that have the same [OpenBetsItemModel.ticketId] as the given
     * [items]. Also updates [totalCount] to the size of [items].
     */
    @Synchronized
    fun updateAll(items: List<OpenBetsItemModel>) {
        updateList(items)
        totalCount = this.items?.size
    }

    @Synchronized
    fun updateAll(items: Array<OpenBetsItemModel>) {
        updateList(items.toList())
        totalCount = this.items?.size
    }

    @Synchronized
    fun updateAll(items: Collection<OpenBetsItemModel>) {
        updateList(items)
        totalCount = this.items?.size
    }

    /**
     * Only tickets already present are replaced, and server items with no local match are dropped.
     * For example, local [A, B] with server [B', C] gives [A, B'] and totalCount 2. A null list
     * becomes empty.
     */
    private fun updateList(items: Iterable<OpenBetsItemModel>) {
        val newItems = mutableListOf<OpenBetsItemModel>()

        // A list taken from items earlier is left unchanged because the result goes into a new
        // list.
        newItems.addAll(this.items ?: mutableListOf())

        items.forEach { itemFromServer ->
            newItems.replaceAll { localItem ->
                if (localItem.ticketId == itemFromServer.ticketId) itemFromServer else localItem
            }
        }

        this.items = newItems
    }
}
