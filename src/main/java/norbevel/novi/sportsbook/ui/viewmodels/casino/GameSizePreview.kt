package norbevel.novi.sportsbook.ui.viewmodels.casino

/** The card size a casino category's games are shown at. */
enum class GameSizePreview {
    Single,
    Double,
    Highlight,
    Trending,
    HotRightNow,
    Theme,
    TopLayout,
    Large,
    Bingo,
    BingoOffer,
    LargeWin,
}
