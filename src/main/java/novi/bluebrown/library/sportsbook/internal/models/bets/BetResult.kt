package novi.bluebrown.library.sportsbook.internal.models.bets

/**
 * Result of a bet instance, decoded by name. The app reads the ordinal as a result code
 * (resultAsInt): 2 void, 3 lost, 4 won, 10 to 98 dead heat.
 */
enum class BetResult {
    Undefined,
    HalfWonHalfVoid,
    Void,
    Lost,
    Won,
    HalfLostHalfVoid,
    EachWayWinFraction2,
    EachWayWinFraction3,
    EachWayWinFraction4,
    EachWayWinFraction5,
    EachWayWinFraction6,
    EachWayPlaceFraction2,
    EachWayPlaceFraction3,
    EachWayPlaceFraction4,
    EachWayPlaceFraction5,
    EachWayPlaceFraction6
}
