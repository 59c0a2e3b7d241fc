package norbevel.novi.sportsbook.models.casino.models

/** One banner of the casino lobby's head-line carousel. */
data class CasinoHeadLineModel(
    val target: String?,
    val title: String?,
    val subTitle: String,
    val imageUrl: String?,
)

/** The head-line carousel: its banners, its title and the banner to show first. */
data class CasinoHeadLinesWrapperModel(
    val headLines: List<CasinoHeadLineModel> = emptyList(),
    val casinoHeadTitle: String? = null,
    val selectedPosition: Int? = null,
)
