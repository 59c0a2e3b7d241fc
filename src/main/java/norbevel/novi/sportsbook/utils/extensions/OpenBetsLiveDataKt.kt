package norbevel.novi.sportsbook.utils.extensions

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveData
import java.util.Date

// The game clock of an open bet's live data, read from gameInfo ("67'", "45:12", "90+3'").
private val clock = Regex("""^\s*(\d+)(?::(\d{1,2}))?""")

/** The time played as a Date from the epoch (minutes and seconds of gameInfo); null with no clock. */
fun OpenBetsLiveData?.getElapsedDate(): Date? =
    this?.gameInfo?.let { clock.find(it) }?.let { match ->
        val (minutes, seconds) = match.destructured
        Date((minutes.toLong() * 60 + (seconds.toLongOrNull() ?: 0)) * 1000)
    }

/** "home - away" from the first team scores; null without live data or scores. */
fun OpenBetsLiveData?.getEventScore(): String? {
    val home = this?.teamHomeScore?.firstOrNull() ?: return null
    val away = teamAwayScore?.firstOrNull() ?: return null
    return "$home - $away"
}

/** The added time of gameInfo ("+3" of "90+3'"); null when none is shown. */
fun OpenBetsLiveData?.getStoppageTime(): String? =
    this?.gameInfo?.let { Regex("""\+\s*(\d+)""").find(it) }?.let { "+" + it.groupValues[1] }
