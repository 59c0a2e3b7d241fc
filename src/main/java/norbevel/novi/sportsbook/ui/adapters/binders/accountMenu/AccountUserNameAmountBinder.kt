/*
 * Binds the user row of the account menu. While incognito, the deposit and withdrawable funds are
 * masked; the bonus and turnover lines are shown or hidden. Each bind rewrites every text and
 * listener from the model, and user actions go straight to the three callbacks.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.accountMenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.accountMenu.AccountUserNameAmountModel
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import norbevel.novi.sportsbook.utils.extensions.toggleView

/** The account menu's user row: name, funds (hidden while incognito), incognito switch, refresh and logout. */
class AccountUserNameAmountBinder(
    val switchCallBack: (Boolean) -> Unit,
    val logOutCallback: (Unit) -> Unit,
    val refreshCallback: (Unit) -> Unit
) : BaseItemViewBinder<AccountUserNameAmountModel, AccountUserNameAmountBinder.ViewHolder>(AccountUserNameAmountModel::class.java) {

    /**
     * Child views are found once, when the holder is created, and reused on every rebind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userName: TextView = view.findViewById(R.id.userName)
        val depositAmount: TextView = view.findViewById(R.id.depositAmount)
        val withdrawalAmount: TextView = view.findViewById(R.id.withdrawalAmount)
        val bonusAmount: TextView = view.findViewById(R.id.bonusAmount)
        val turnOverAmount: TextView = view.findViewById(R.id.turnOverAmount)
        val incognitoSwitch: SwitchCompat = view.findViewById(R.id.incognitoSwitch)
        val refreshButton: View = view.findViewById(R.id.refreshButton)
        val logoutButton: View = view.findViewById(R.id.logoutButton)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_account_user_name_amount, parent, false))

    override fun bindViewHolder(model: AccountUserNameAmountModel, viewHolder: ViewHolder) = with(viewHolder) {
        val context = itemView.context
        val hidden = model.isIncognito
        userName.text = model.userName
        depositAmount.text = "${context.getString(R.string.account_menu_deposit_funds)}: ${if (hidden) "***" else model.depositAmount}"
        withdrawalAmount.text = "${context.getString(R.string.account_menu_withdrawable)}: ${if (hidden) "***" else model.withdrawalAmount}"
        // bonus is destructured into a show flag, the amount text and a string resource for its
        // label. The label is resolved even when the line is hidden.
        val (showBonus, bonus, bonusLabel) = model.bonus
        bonusAmount.toggleView(showBonus)
        // orEmpty keeps a null amount from printing as the word null.
        bonusAmount.text = "${context.getString(bonusLabel)}: ${bonus.orEmpty()}"
        turnOverAmount.toggleView(model.turnOverAmount != null)
        turnOverAmount.text = "${context.getString(R.string.account_menu_turnover)}: ${model.turnOverAmount.orEmpty()}"
        // The old listener is removed before isChecked is set. Otherwise restoring the model's
        // state would call switchCallBack as if the user had toggled the switch.
        incognitoSwitch.setOnCheckedChangeListener(null)
        incognitoSwitch.isChecked = hidden
        incognitoSwitch.setOnCheckedChangeListener { _, checked -> switchCallBack(checked) }
        refreshButton.setSafeOnClickListener { refreshCallback(Unit) }
        logoutButton.setSafeOnClickListener { logOutCallback(Unit) }
    }

    /**
     * There is one user row, so any two models count as the same item and every change is handled
     * as a content update.
     */
    override fun areItemsTheSame(oldItem: AccountUserNameAmountModel, newItem: AccountUserNameAmountModel) = true

    override fun areContentsTheSame(oldItem: AccountUserNameAmountModel, newItem: AccountUserNameAmountModel) = oldItem == newItem

    override fun getItemType(): Int = R.layout.holder_account_user_name_amount
}
