/*
 * Integer codes for coupon event kinds, matched by isEnriched, isTeamSpecial and isPlain.
 */
package norbevel.novi.sportsbook.data_factories.special_competition

enum class SpecialCouponEventType(val type: Int) {
    PlainEvent(0),
    SpecialEnrichedEvent(1),
    TeamSpecial(2),
}
