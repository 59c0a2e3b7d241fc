/*
 * Registration list item for welcome-bonus schemes. It splits the optional scheme list into
 * schemes with a non-empty amount and the first scheme whose amount is empty.
 */
package norbevel.novi.sportsbook.fragments.registration.models

import norbevel.novi.sportsbook.R

data class RegistrationBonusModelWelcomeBonusFF(
    val caption: Int,
    val bonusSchemes: List<BonusSchemesWelcomeBonusFF>?,
    val selected: String?
) : RegistrationViewItems(), WelcomeBonusFF {

    val unCheckedColor: Int
        get() {
            return R.color.force_color_cpf_unchecked
        }
    val checkedColor: Int
        get() {
            return R.color.colorPetrolDark
        }
    /**
     * Computed once when the model is built. A null scheme list gives an empty list, not null.
     */
    val items: List<BonusSchemesWelcomeBonusFF> =
        bonusSchemes?.filter { item -> item.amount != "" } ?: listOf()

    /**
     * Null when the list is null or has no empty-amount scheme.
     */
    val noBonusItem: BonusSchemesWelcomeBonusFF? =
        bonusSchemes?.firstOrNull { item -> item.amount == "" }

}
