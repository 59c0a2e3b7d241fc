package norbevel.novi.sportsbook.models.product_menu

/** The settings row of the product menu. */
data class ProductMenuSettings(val titleRes: Int)
