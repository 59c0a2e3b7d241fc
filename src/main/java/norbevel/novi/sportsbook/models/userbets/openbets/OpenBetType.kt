package norbevel.novi.sportsbook.models.userbets.openbets

/**
 * What tapping an open bet's selection opens, by its bet context type: the event, or the
 * competition (outright). Other types open nothing.
 */
enum class OpenBetType(val sysname: String) {
    EVENT("EVENT"),
    COMPETITION("COMPETITION_HISTORY");

    companion object {
        fun from(sysname: String): OpenBetType? = entries.find { it.sysname == sysname }
    }
}
