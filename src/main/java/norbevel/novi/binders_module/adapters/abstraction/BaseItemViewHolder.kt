package norbevel.novi.binders_module.adapters.abstraction

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that shows one item of type [T].
 */
abstract class BaseItemViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    val context: Context get() = itemView.context

    abstract fun bind(data: T)

    /** Called when the holder's view is back in the window, to resume what [onDetach] stopped. */
    open fun onAttach() {}

    /** Called when the holder's view leaves the window, to drop what [bind] started. */
    open fun onDetach() {}
}
