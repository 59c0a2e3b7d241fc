package norbevel.novi.sportsbook.models.userbets.openbets

import java.util.Date

/**
 * The live state of a bet's event as an open-bets row shows it: whether its match tracker is open
 * (webViewToggle), whether it is live, its clock and phase, the event caption ("Home - Away"),
 * the score caption and the score rows, and the start day and time of a game not yet live.
 * stoppageMatchColor is set by the row that shows it.
 */
data class LiveGameConformer(
    val webViewToggle: Boolean = false,
    val isLive: Boolean,
    val gameType: String? = null,
    val gameInfo: String? = null,
    val isInPlayPaused: Boolean? = null,
    val isInterrupted: Boolean? = null,
    val isInPlay: Boolean? = null,
    val phaseCaption: String? = null,
    val elapsedTime: Date? = null,
    val webViewBinderModel: OpenBetsWebViewBinderModel? = null,
    val eventInfo: String? = null,
    val scoreCaption: String? = null,
    val stoppageTime: String? = null,
    val scoreList: List<Any>? = null,
    val timeAccelerationFactor: Double? = null,
    var stoppageMatchColor: Int? = null,
    val startTimeData: Pair<Int?, String>? = null
)
