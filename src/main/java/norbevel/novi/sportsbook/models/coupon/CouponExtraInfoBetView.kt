package norbevel.novi.sportsbook.models.coupon

/**
 * The extra coupon information an enhanced odd of a special competition carries with it. The app
 * only hands it on.
 */
class CouponExtraInfoBetView
