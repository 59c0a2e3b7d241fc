package norbevel.novi.sportsbook.models.userbets

/**
 * The open bets title row, showing how many open bets there are and whether they show whole.
 */
data class OpenBetsTitleBinderModel(val openBetsCount: Int, val isExpanded: Boolean = true)
