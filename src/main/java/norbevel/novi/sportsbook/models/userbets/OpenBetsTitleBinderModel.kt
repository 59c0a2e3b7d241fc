package norbevel.novi.sportsbook.models.userbets

/**
 * The open bets title row, showing how many open bets there are.
 */
data class OpenBetsTitleBinderModel(val openBetsCount: Int)
