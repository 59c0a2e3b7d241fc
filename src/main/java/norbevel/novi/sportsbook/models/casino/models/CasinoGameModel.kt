package norbevel.novi.sportsbook.models.casino.models

/** A game tile of the casino lobby; a tap on it opens the game's demo sheet. */
abstract class CasinoGameModel {
    abstract val sysname: String?
    abstract val caption: String?
    abstract val imageUrl: String?

    val gameDemoBottomSheetData get() = GameDemoBottomSheetModel(sysname, caption, imageUrl)
}
