package norbevel.novi.sportsbook.models.casino.models

/** A bingo room card: occupancy, interval, next start, prices, players, jackpot and mascot. */
data class BingoGameModel(
    val sysName: String?,
    val gameName: String?,
    val gameImgUrl: String?,
    val pair: Pair<Int, Int>?,
    val isFavourite: Boolean,
    val demoPlayAllowed: Boolean?,
    val roomOccupancyPercentage: String?,
    val openingInterval: Double?,
    val nextGameStarts: Long?,
    val cardPrice: String?,
    val topPrice: String?,
    val numberOfPlayers: Int?,
    val jackpotAmount: String?,
    val mascotImg: String?,
) : CasinoGameModel() {
    override val sysname get() = sysName
    override val caption get() = gameName
    override val imageUrl get() = gameImgUrl
}

/** A bingo offer card; [target] is where its button leads. */
data class BingoOfferModel(
    val title: String?,
    val caption: String?,
    val backgroundColor: Int,
    val opacity: Float?,
    val imgUrl: String?,
    val target: String?,
    val widthHeightPair: Pair<Int, Int>,
)
