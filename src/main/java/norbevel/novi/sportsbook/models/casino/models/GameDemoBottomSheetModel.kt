package norbevel.novi.sportsbook.models.casino.models

/** The game a demo bottom sheet is opened for. */
data class GameDemoBottomSheetModel(
    val sysname: String?,
    val caption: String?,
    val imageUrl: String?,
)
