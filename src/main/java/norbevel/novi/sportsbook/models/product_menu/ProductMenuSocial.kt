package norbevel.novi.sportsbook.models.product_menu

/** The social links row of the product menu. */
data class ProductMenuSocial(val titleRes: Int)
