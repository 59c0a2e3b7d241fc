package norbevel.novi.sportsbook.models.novileague

/** The title row of a challenge's secondary (scorer) questions, with the period they belong to. */
data class HistoryHeaderScorerModel(val titleRes: Int, val period: Int)
