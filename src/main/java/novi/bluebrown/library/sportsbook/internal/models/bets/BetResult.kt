package novi.bluebrown.library.sportsbook.internal.models.bets

/**
 * Result of a bet instance, decoded by name. The app reads code as a result code
 * (resultAsInt): 2 void, 3 lost, 4 won, 10 to 98 dead heat (the each-way fractions). The
 * declaration order alone can't give those codes: the each-way entries would start at 6.
 */
enum class BetResult(val code: Int) {
    Undefined(0),
    HalfWonHalfVoid(1),
    Void(2),
    Lost(3),
    Won(4),
    HalfLostHalfVoid(5),
    EachWayWinFraction2(10),
    EachWayWinFraction3(11),
    EachWayWinFraction4(12),
    EachWayWinFraction5(13),
    EachWayWinFraction6(14),
    EachWayPlaceFraction2(15),
    EachWayPlaceFraction3(16),
    EachWayPlaceFraction4(17),
    EachWayPlaceFraction5(18),
    EachWayPlaceFraction6(19)
}
