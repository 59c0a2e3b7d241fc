package novi.bluebrown.library.sportsbook.internal.models.bets

import kotlinx.serialization.Serializable

/**
 * Live state of one bet context, keyed by betContextId in the open-bets live-data map.
 */
@Serializable
data class OpenBetsLiveDataModel(
    val betContextId: Int?,
    val liveData: OpenBetsLiveData?
)

/**
 * Game clock, phase and score of a live bet context. With openBetsResultList present (one pair of
 * home and away results a row) the phase caption is shown instead of gameInfo, and the team
 * scores are not used.
 */
@Serializable
data class OpenBetsLiveData(
    val gameType: String?,
    val gameInfo: String?,
    val isInPlayPaused: Boolean?,
    val isInterrupted: Boolean?,
    val isInPlay: Boolean?,
    val phaseCaption: String?,
    val timeAccelerationFactor: Double?,
    val openBetsResultList: List<Pair<String?, String?>>?,
    val teamHomeScore: List<String?>?,
    val teamAwayScore: List<String?>?
)
