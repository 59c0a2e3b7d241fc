/*
 * Shows the survey button in the account menu. The model carries no data, and each bind only wires
 * the button's click to the callback.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.accountMenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.accountMenu.AccountSurveyButtonModel
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

/** The account menu's survey button. */
class AccountSurveyButtonBinder(
    val click: () -> Unit
) : BaseItemViewBinder<AccountSurveyButtonModel, AccountSurveyButtonBinder.ViewHolder>(AccountSurveyButtonModel::class.java) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_account_survey_button, parent, false))

    override fun bindViewHolder(model: AccountSurveyButtonModel, viewHolder: ViewHolder) {
        viewHolder.itemView.setSafeOnClickListener { click() }
    }

    /**
     * Any two survey models count as the same, unchanged item. Replacing one with another
     * therefore causes no move or content change in the differ.
     */
    override fun areItemsTheSame(oldItem: AccountSurveyButtonModel, newItem: AccountSurveyButtonModel) = true

    override fun areContentsTheSame(oldItem: AccountSurveyButtonModel, newItem: AccountSurveyButtonModel) = true

    override fun getItemType(): Int = R.layout.holder_account_survey_button
}
