package norbevel.novi.sportsbook.models.casino.models

/** The game the lucky-game draw landed on. */
data class SelectedLuckyGameData(
    val imageTitle: String?,
    val providerCaption: String?,
    val sysName: String?,
    val imageUrl: String?,
)
