package norbevel.novi.sportsbook.models.casino.models

/** A row of the casino sort popup: its name and whether it is the order in use. */
data class SortingOptions(val name: String, val selected: Boolean)
