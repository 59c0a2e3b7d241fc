package novi.bluebrown.library.casino.response

/**
 * The casino's head-line carousel: a title and its banners.
 */
data class CasinoCarouselBannersResponse(val title: String? = null, val banners: List<BannersDataCasino>? = null)
