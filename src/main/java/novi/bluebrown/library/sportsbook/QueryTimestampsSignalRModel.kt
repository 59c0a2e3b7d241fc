package novi.bluebrown.library.sportsbook

/**
 * Asks a hub for the time of the last update of each key on a page.
 */
data class QueryTimestampsSignalRModel(val page: String, val keys: List<String>)
