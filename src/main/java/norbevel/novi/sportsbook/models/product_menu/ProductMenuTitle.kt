package norbevel.novi.sportsbook.models.product_menu

/** A titled section of the product menu with its rows. */
data class ProductMenuTitle(val titleRes: Int, val options: List<ProductMenuOption>)
