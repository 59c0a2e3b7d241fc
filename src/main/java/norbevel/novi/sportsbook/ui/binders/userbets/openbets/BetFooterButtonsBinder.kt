/*
 * Provides the list binder for the footer row of a user bet, the row holding the share, rebet and
 * notification buttons. createViewHolder inflates the footer layout and gives each new view holder
 * the same share and rebet callbacks, plus the optional notification toggle and hint conformer.
 * Rendering is left to the holder's bind. For list diffing, rows count as the same item when
 * idIssued matches and as unchanged when the models are equal.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import norbevel.novi.app_hint.conformer.HintConformer
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.HolderUserBetsFooterButtonsBinding
import norbevel.novi.sportsbook.models.userbets.BetFooterButtonsBinderModel

class BetFooterButtonsBinder(
    private val shareAction: (String?) -> Unit,
    private val toggleBetNotification: ((Pair<String, Boolean>) -> Unit)? = null,
    private val rebetAction: (String?) -> Unit,
    private val hintConformer: HintConformer? = null
) :
    BaseItemViewBinder<BetFooterButtonsBinderModel, OpenBetFooterButtonsViewHolder>(
        BetFooterButtonsBinderModel::class.java
    ) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the holder's view to the parent
        // itself.
        val binding = HolderUserBetsFooterButtonsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return OpenBetFooterButtonsViewHolder(
            binding = binding,
            shareAction = shareAction,
            toggleBetNotification = toggleBetNotification,
            hintConformer = hintConformer,
            rebetAction = rebetAction
        )
    }

    override fun areItemsTheSame(
        oldItem: BetFooterButtonsBinderModel,
        newItem: BetFooterButtonsBinderModel
    ): Boolean {
        // Only idIssued decides identity, so a footer whose other fields change is updated in
        // place rather than removed and reinserted.
        return oldItem.idIssued == newItem.idIssued
    }

    override fun areContentsTheSame(
        oldItem: BetFooterButtonsBinderModel,
        newItem: BetFooterButtonsBinderModel
    ): Boolean {
        // Relies on the model's equals, so any field difference it detects causes bindViewHolder
        // to run again for that row.
        return oldItem == newItem
    }

    override fun bindViewHolder(
        model: BetFooterButtonsBinderModel,
        viewHolder: OpenBetFooterButtonsViewHolder
    ) {
        viewHolder.bind(model)
    }

    override fun getItemType(): Int {
        // The layout resource id also serves as this binder's view type.
        return R.layout.holder_user_bets_footer_buttons
    }
}
