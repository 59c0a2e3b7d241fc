package norbevel.novi.sportsbook.models.novileague

/** The title row of a challenge's primary questions. */
data class HistoryHeaderModel(val titleRes: Int)
