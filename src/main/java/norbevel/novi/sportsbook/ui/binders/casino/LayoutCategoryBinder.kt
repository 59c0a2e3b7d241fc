/*
 * Puts one casino lobby category row in a list. It inflates the category layout through view
 * binding and leaves drawing to LayoutCategoryViewHolder; the binder only matches rows and
 * forwards the click callbacks.
 */
package norbevel.novi.sportsbook.ui.binders.casino

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.CasinoCategoryLayoutHolderBinding
import norbevel.novi.sportsbook.models.CasinoCategoryDataModel
import norbevel.novi.sportsbook.models.casino.models.GameDemoBottomSheetModel
import norbevel.novi.sportsbook.models.casino.models.LayoutModel
import novi.bluebrown.library.sportsbook.response.models.BannerActionsValues

/** A category row of the casino lobby, drawn by [LayoutCategoryViewHolder]; rows do not page. */
class LayoutCategoryBinder(
    private val onAllClick: (CasinoCategoryDataModel) -> Unit,
    private val onGameClick: (GameDemoBottomSheetModel) -> Unit,
    private val onOfferClick: ((BannerActionsValues) -> Unit)?,
) : BaseItemViewBinder<LayoutModel, LayoutCategoryViewHolder>(LayoutModel::class.java) {

    /**
     * Only the three click callbacks are supplied; the three arguments before them are passed as
     * null.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = LayoutCategoryViewHolder(
        CasinoCategoryLayoutHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        null, null, null, onAllClick, onGameClick, onOfferClick
    )

    override fun areContentsTheSame(oldItem: LayoutModel, newItem: LayoutModel) = oldItem == newItem

    /**
     * Categories are matched by syname, so a category whose games change is rebound in place
     * rather than recreated.
     */
    override fun areItemsTheSame(oldItem: LayoutModel, newItem: LayoutModel) = oldItem.syname == newItem.syname

    override fun bindViewHolder(model: LayoutModel, viewHolder: LayoutCategoryViewHolder) = viewHolder.bind(model)

    override fun getItemType(): Int = R.layout.casino_category_layout_holder
}
