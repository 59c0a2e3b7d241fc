package norbevel.novi.sportsbook.utils.delegates.special_competition

/**
 * Whether this side of a finished knockout tie went through: [result] names the side that did
 * (1 the home team, 2 the away team); any other value leaves it unknown.
 */
fun isQualified(result: Int, isHomeTeam: Boolean): Boolean? = when (result) {
    1 -> isHomeTeam
    2 -> !isHomeTeam
    else -> null
}
