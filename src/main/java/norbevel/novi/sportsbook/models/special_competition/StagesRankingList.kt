/*
 * Wraps a nullable list of StagesRanking entries, where null differs from an empty list.
 */
package norbevel.novi.sportsbook.models.special_competition

data class StagesRankingList(
        val stagesRanking: ArrayList<StagesRanking>?
)
