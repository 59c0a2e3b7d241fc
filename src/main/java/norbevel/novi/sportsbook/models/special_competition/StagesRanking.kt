/*
 * Pairs a color string with an integer title for one stage ranking entry.
 */
package norbevel.novi.sportsbook.models.special_competition

data class StagesRanking(
        val color: String,
        val title: Int
)
