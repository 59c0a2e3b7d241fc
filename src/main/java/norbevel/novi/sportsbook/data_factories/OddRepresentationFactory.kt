package norbevel.novi.sportsbook.data_factories

/**
 * The factory the pre-live coupon hands to the competitions conformer for its odd rows. Nothing
 * calls a member of it yet, so it holds none.
 */
class OddRepresentationFactory
