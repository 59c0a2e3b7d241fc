package norbevel.novi.sportsbook.models.special_competition

/**
 * One statistic of a player's or team's header: its category, value and description, whether it
 * sits on the cards background and whether it is also shown per game.
 */
data class TeamStatisticsComponent(
    val hasCardsBackground: Boolean,
    val categoryName: String?,
    val statisticValue: String,
    val category: String,
    val showPerGame: Boolean
)
