/*
 * Wires OpenBetsBetBuilderBinderModel to OpenBetsBetBuilderViewHolder with the
 * holder_open_bets_bet_builder layout, whose id is also the view type.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsBetBuilderBinderModel

/** Binds the legs of a bet builder; the field toggle takes the id of its match tracker. */
class OpenBetsBetBuilderBinder(
    private val fieldToggle: ((String?) -> Unit)? = null
) : BaseItemViewBinder<OpenBetsBetBuilderBinderModel, OpenBetsBetBuilderViewHolder>(OpenBetsBetBuilderBinderModel::class.java) {

    /**
     * Every holder gets the same fieldToggle. When it is null, a tap on the match tracker button
     * does nothing, because the holder invokes it with a safe call.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        OpenBetsBetBuilderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_open_bets_bet_builder, parent, false),
            fieldToggle
        )

    override fun bindViewHolder(model: OpenBetsBetBuilderBinderModel, viewHolder: OpenBetsBetBuilderViewHolder) = viewHolder.bind(model)

    // The same legs are the same bet builder.
    override fun areItemsTheSame(oldItem: OpenBetsBetBuilderBinderModel, newItem: OpenBetsBetBuilderBinderModel) =
        oldItem.betBuilderBreakdownList.map { it.betInstanceId } == newItem.betBuilderBreakdownList.map { it.betInstanceId }

    /**
     * With the same legs, a row rebinds only when the models differ by equality. An empty leg list
     * matches any other empty one.
     */
    override fun areContentsTheSame(oldItem: OpenBetsBetBuilderBinderModel, newItem: OpenBetsBetBuilderBinderModel) = oldItem == newItem

    override fun getItemType(): Int = R.layout.holder_open_bets_bet_builder
}
