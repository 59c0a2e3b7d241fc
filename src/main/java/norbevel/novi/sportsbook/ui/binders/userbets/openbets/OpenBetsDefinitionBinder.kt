package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionBinderModel

/**
 * Binds a selection of an open bet. The pin takes the ticket id, the field toggle the id of the
 * selection's match tracker and the compare toggle whether current odds should show.
 */
class OpenBetsDefinitionBinder(
    private val pinClick: ((String) -> Unit)? = null,
    private val fieldToggle: ((String?) -> Unit)? = null,
    private val compareToggle: ((Boolean) -> Unit)? = null
) : BaseItemViewBinder<OpenBetsDefinitionBinderModel, OpenBetsDefinitionViewHolder>(OpenBetsDefinitionBinderModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        OpenBetsDefinitionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_open_bets_definition, parent, false),
            pinClick, fieldToggle, compareToggle
        )

    override fun bindViewHolder(model: OpenBetsDefinitionBinderModel, viewHolder: OpenBetsDefinitionViewHolder) = viewHolder.bind(model)

    // A selection is one bet instance of one ticket.
    override fun areItemsTheSame(oldItem: OpenBetsDefinitionBinderModel, newItem: OpenBetsDefinitionBinderModel) =
        oldItem.betId == newItem.betId && oldItem.betInstanceId == newItem.betInstanceId

    override fun areContentsTheSame(oldItem: OpenBetsDefinitionBinderModel, newItem: OpenBetsDefinitionBinderModel) = oldItem == newItem

    override fun getItemType(): Int = R.layout.holder_open_bets_definition
}
