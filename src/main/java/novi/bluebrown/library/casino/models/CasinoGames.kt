/*
 * Holds display and play data for one casino or bingo game as mutable nullable fields. Each field
 * stays null until it is set, so readers must handle any value being missing.
 */
package novi.bluebrown.library.casino.models

import androidx.annotation.Keep

/**
 * Keep makes sure code shrinking does not remove or rename this class or its field names.
 */
@Keep

class CasinoGames {
    var caption: String? = null
    var coverImage: String? = null
    var providerLogo: String? = null
    var providerCaption: String? = null
    var isExclusive: Boolean? = null
    var playersInRoom: Int? = null
    var cardCost: Double? = null
    var bingoRoomInterval: Double? = null
    var gamePrize: Double? = null
    var jackpotAmount: Double? = null
    var nextGameStart: Long? = null
    var bingoTypeImage: String? = null
    var sysname: String? = null
    var bannerUrl: String? = null
    var heroImage: String? = null
    var heroImage4tile: String? = null
    var heroImage2tile: String? = null
    var bingoType: Int? = null
    var demoPlayAllowed: Boolean? = null
    var hotRightNowCaption: String? = null
    var hotRightNowIcon: String? = null
    var trendingNowTitle: String? = null
    var videoUrl: String? = null
    var videoUrlChannel: String? = null
    var winDate: String? = null
    var winAmount: Double? = null
    var username: String? = null
}
