package norbevel.novi.sportsbook.models.novileague

/** The plain title row above a player's answers history. */
data class HistoryHeaderModelPlain(val titleRes: Int)
