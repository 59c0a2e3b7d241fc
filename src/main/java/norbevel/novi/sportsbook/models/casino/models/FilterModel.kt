package norbevel.novi.sportsbook.models.casino.models

/** A casino category chip: the category's sysname and caption, and whether it is the one selected. */
data class FilterModel(
    val sysname: String?,
    val caption: String?,
    val isSelected: Boolean = false,
)

/** The jackpot categories, shown as chips. */
data class JackPotCategoryModel(val filters: List<FilterModel> = emptyList())

/** The categories that have no row of their own in the lobby, shown as chips. */
data class OtherCategoriesModel(val filters: List<FilterModel> = emptyList())
