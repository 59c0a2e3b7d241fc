package norbevel.novi.sportsbook.utils.extensions

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveData
import java.util.Date

// The game clock of a live bet context reads like "67'" or, in stoppage time, "90+3'".
private val OpenBetsLiveData?.gameClock get() = this?.gameInfo?.trim()?.removeSuffix("'")

/**
 * The game time elapsed, as a time from zero ("67'" gives 67 minutes); null without a clock.
 */
fun OpenBetsLiveData?.getElapsedDate(): Date? =
    gameClock?.substringBefore("+")?.trim()?.toLongOrNull()?.let { Date(it * 60_000) }

/**
 * The stoppage time of the clock ("90+3'" gives "+3'"); null when the game is not in it.
 */
fun OpenBetsLiveData?.getStoppageTime(): String? =
    gameClock?.takeIf { it.contains("+") }?.let { "+${it.substringAfter("+").trim()}'" }

/**
 * The score as "home - away" from the first score of each team; null when neither is known.
 */
fun OpenBetsLiveData?.getEventScore(): String? {
    val home = this?.teamHomeScore?.firstOrNull()
    val away = this?.teamAwayScore?.firstOrNull()
    return if (home == null && away == null) null else "${home ?: 0} - ${away ?: 0}"
}
