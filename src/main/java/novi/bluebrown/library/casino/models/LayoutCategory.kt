package novi.bluebrown.library.casino.models

/**
 * One category row of the casino lobby: its template, games and theme images.
 */
data class LayoutCategory(
    val sysname: String? = null,
    val caption: String? = null,
    val template: String? = null,
    val categoryIconUrl: String? = null,
    val totalGames: Int? = null,
    val games: List<CasinoGames>? = null,
    val themeLayoutBackground: String? = null,
    val themeLayoutMainImage: String? = null,
    val themeLayoutIcon: String? = null,
    val themeLayoutCaption: String? = null
)
