package norbevel.novi.sportsbook.models.product_menu

import norbevel.novi.sportsbook.models.enums.ProductMenuDestinations

/**
 * One row of a product menu section: its title, where it leads (destination, web page URL, and a
 * third value no row sets) and the name of its icon.
 */
data class ProductMenuOption(
    val titleRes: Int,
    val destination: Triple<ProductMenuDestinations, String?, String?>,
    val subtitleRes: Int? = null,
    val icon: String
)
