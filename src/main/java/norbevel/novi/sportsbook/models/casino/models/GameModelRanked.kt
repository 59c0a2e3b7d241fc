package norbevel.novi.sportsbook.models.casino.models

/** A game card of the "hot right now" category, with its hot-right-now title. */
data class GameModelHotRightNow(
    val gameSysname: String?,
    val gameTitle: String?,
    val providerTitle: String?,
    val gameImgUrl: String?,
    val pair: Pair<Int, Int>?,
    val isHighLight: Boolean,
    val hotRightNowTitle: String?,
    val carpetColor: String?,
    val isFavourite: Boolean,
    val exclusiveTitle: Pair<Boolean, Boolean>,
    val demoPlayAllowed: Boolean?,
    val clickJsonOptions: Map<String, String>?,
    val optiXJsonOptions: OptiXLogEventModel?,
) : CasinoGameModel() {
    override val sysname get() = gameSysname
    override val caption get() = gameTitle
    override val imageUrl get() = gameImgUrl
}

/** A game card of the trending category, with its provider image and trending caption. */
data class GameModelTrending(
    val gameSysName: String?,
    val gameTitle: String?,
    val providerTitle: String?,
    val providerImagUlr: String?,
    val trendingCaption: String?,
    val gameImgUrl: String?,
    val pair: Pair<Int, Int>?,
    val isHighLight: Boolean,
    val exclusiveTitle: Pair<Boolean, Boolean>,
    val demoPlayAllowed: Boolean?,
    val clickJsonOptions: Map<String, String>?,
    val optiXJsonOptions: OptiXLogEventModel?,
) : CasinoGameModel() {
    override val sysname get() = gameSysName
    override val caption get() = gameTitle
    override val imageUrl get() = gameImgUrl
}

/** A card of the top-10 category: its rank (from 1), cover image and text; [caption] is the provider's. */
class Top10TreadingGameModel(
    val sysName: String?,
    val title: String?,
    caption: String?,
    val rankingValue: Int,
    val coverImage: String?,
    val topGameImageText: String?,
    val imgUrl: String?,
    val pair: Pair<Int, Int>?,
    val isHighlightLayout: Boolean,
    val isFavourite: Boolean,
    val exclusiveTitle: Pair<Boolean, Boolean>,
    val demoPlayAllowed: Boolean?,
    val clickJsonOptions: Map<String, String>?,
    val optiXJsonOptions: OptiXLogEventModel?,
) : CasinoGameModel() {
    val providerCaption = caption
    override val sysname get() = sysName
    override val caption get() = title
    override val imageUrl get() = imgUrl
}
