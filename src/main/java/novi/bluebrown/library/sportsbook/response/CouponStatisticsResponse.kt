package novi.bluebrown.library.sportsbook.response

/**
 * The statistics of a special-competition coupon: its stages, in the order they are played.
 */
data class CouponStatisticsResponse(
    val stages: List<Stage>?
)
