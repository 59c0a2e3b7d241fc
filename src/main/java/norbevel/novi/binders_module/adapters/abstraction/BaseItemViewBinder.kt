package norbevel.novi.binders_module.adapters.abstraction

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates and binds the view holders of one item class ([modelClass]) in an [AdapterBinder], and
 * tells the adapter how two items of that class compare.
 */
abstract class BaseItemViewBinder<M, VH : RecyclerView.ViewHolder>(
    val modelClass: Class<out M>
) : DiffUtil.ItemCallback<M>() {

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(model: M, viewHolder: VH)

    /** The view type of this binder's rows; it must differ between the binders of one adapter. */
    abstract fun getItemType(): Int
}
