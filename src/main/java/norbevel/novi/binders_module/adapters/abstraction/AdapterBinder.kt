/*
 * Adapter for lists of mixed item classes. Each item goes to the first binder whose modelClass
 * accepts it, and that binder's getItemType picks the row type, creates the holder and binds it.
 * New lists go through AsyncListDiffer, which compares items with ItemDiff away from the main
 * thread before updating rows. Attach and detach calls are passed on, so BaseItemViewHolder rows
 * can start and stop work with their visibility.
 */
package norbevel.novi.binders_module.adapters.abstraction

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that shows items of several classes: each item is created, bound and compared
 * by the binder registered for its class.
 */
@Suppress("UNCHECKED_CAST")
class AdapterBinder(
    binders: List<BaseItemViewBinder<*, *>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast erases each binder's generics so any item can be passed to it. binderOf's class
     * check is what keeps items matched to binders that accept them.
     */
    private val binders = binders.map { it as BaseItemViewBinder<Any, RecyclerView.ViewHolder> }
    private val differ = AsyncListDiffer(this, ItemDiff(binders))

    /** Shows [list]; rows are moved, added and rebound by what the binders' comparisons find. */
    fun submitList(list: List<*>?) {
        // Null entries are dropped, so positions count only non-null items. A null list empties
        // the adapter.
        differ.submitList(list?.filterNotNull())
    }

    private fun getItem(position: Int): Any = differ.currentList[position]

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The first match wins. A binder for a supertype listed before a subtype's binder takes the
     * subtype's items, and an item that no binder accepts throws.
     */
    private fun binderOf(item: Any): BaseItemViewBinder<Any, RecyclerView.ViewHolder> =
        binders.firstOrNull { it.modelClass.isInstance(item) }
            ?: throw IllegalStateException("No binder for ${item::class.java.name}")

    override fun getItemViewType(position: Int): Int = binderOf(getItem(position)).getItemType()

    /**
     * With duplicate item types, the first binder with that type creates the holder for all of
     * them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        binders.first { it.getItemType() == viewType }.createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        binderOf(item).bindViewHolder(item, holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? BaseItemViewHolder<*>)?.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? BaseItemViewHolder<*>)?.onDetach()
        super.onViewDetachedFromWindow(holder)
    }

    private class ItemDiff(binders: List<BaseItemViewBinder<*, *>>) : DiffUtil.ItemCallback<Any>() {
        private val binders = binders.map { it as BaseItemViewBinder<Any, RecyclerView.ViewHolder> }

        /**
         * Two items that no single binder accepts compare as different, so the row is replaced
         * rather than rebound.
         */
        private fun sameBinder(oldItem: Any, newItem: Any) =
            binders.firstOrNull { it.modelClass.isInstance(oldItem) && it.modelClass.isInstance(newItem) }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            sameBinder(oldItem, newItem)?.areItemsTheSame(oldItem, newItem) ?: false

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            sameBinder(oldItem, newItem)?.areContentsTheSame(oldItem, newItem) ?: false
    }
}
