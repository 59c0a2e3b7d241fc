package novi.bluebrown.library.sportsbook.response

/**
 * The reply to a postponed or accepted transition (such as the reset-password postponement). The
 * app reads only whether it arrived.
 */
class TransitionResponse
