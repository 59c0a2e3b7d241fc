package norbevel.novi.sportsbook.data_factories

/**
 * The data factory of the bet slip, as the Koin module provides it. Nothing built calls a member of
 * it yet, so it holds none.
 */
class BetSlipDataFactory2
