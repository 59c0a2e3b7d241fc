package norbevel.novi.sportsbook.models.casino.models

/** A small casino banner with its button's action. */
data class CasinoMiniBannerModel(
    val target: String,
    val title: String,
    val subTitle: String,
    val imageUrl: String,
    val bannerAction: BannerActionModel,
)
