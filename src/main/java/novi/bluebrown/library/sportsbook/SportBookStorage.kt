package novi.bluebrown.library.sportsbook

/**
 * The sportsbook configuration the app last fetched.
 */
object SportBookStorage {

    var configuration: SportBookConfiguration? = null

    val virtuals: SportBookConfiguration.Link? get() = configuration?.virtuals

    /**
     * The match tracker page for a bet context (first) and whether it is live (second).
     */
    fun url(betContext: Pair<String, Boolean>): String =
        "${configuration?.matchTrackerUrl.orEmpty()}?betContextId=${betContext.first}&live=${betContext.second}"
}
