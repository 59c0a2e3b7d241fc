package norbevel.novi.sportsbook.fragments.registration.models

import norbevel.novi.sportsbook.R

data class RegistrationBonusModel(
    @JvmField val caption: Int,
    @JvmField val bonusSchemes: List<BonusSchemes>?,
    @JvmField val selected: String?,
) : RegistrationViewItems(), WelcomeBonusFF {
    val unCheckedColor = R.color.force_color_cpf_unchecked
    val checkedColor = R.color.colorPetrolDark

    // A scheme with id 0 is the "no bonus" option and is kept apart from the regular items
    val items: List<BonusSchemes> = bonusSchemes?.filter { it.id == null || it.id != 0 } ?: listOf()
    /**
     * A null bonusSchemes gives empty items and no noBonusItem. Only the first id-0 scheme is
     * kept, so any others appear in neither list.
     */
    val noBonusItem: BonusSchemes? = bonusSchemes?.firstOrNull { it.id != null && it.id == 0 }
}
