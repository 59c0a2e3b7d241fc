/*
 * Draws account menu rows, each a single TextView. The inflated layout's root must be a TextView
 * because createViewHolder casts it. Binding sets the title text and the click action.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.accountMenu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.accountMenu.AccountItemListModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

/** One account menu row; a click hands its screen (null for the inbox) to the action. */
class AccountItemListBinder(
    val actionCallback: (UserMenuViewModel.MenuFragmentTypes?) -> Unit
) : BaseItemViewBinder<AccountItemListModel, AccountItemListBinder.ViewHolder>(AccountItemListModel::class.java) {

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * The cast throws ClassCastException if holder_account_item's root is anything other than a
     * TextView.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_account_item, parent, false) as TextView)

    override fun bindViewHolder(model: AccountItemListModel, viewHolder: ViewHolder) {
        // The unread indicator is a dot after the inbox's title.
        viewHolder.title.text = if (model.hasIndicator) "${model.title} \u2022" else model.title
        /**
         * The listener is replaced on each bind, so a recycled holder calls back with the type of
         * the model it now shows.
         */
        viewHolder.title.setSafeOnClickListener { actionCallback(model.type) }
    }

    /**
     * Rows are matched by their menu type, so two rows with the same type would be taken as one
     * item.
     */
    override fun areItemsTheSame(oldItem: AccountItemListModel, newItem: AccountItemListModel) = oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: AccountItemListModel, newItem: AccountItemListModel) = oldItem == newItem

    override fun getItemType(): Int = R.layout.holder_account_item
}
