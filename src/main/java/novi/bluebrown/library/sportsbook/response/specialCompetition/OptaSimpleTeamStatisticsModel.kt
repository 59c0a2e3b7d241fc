/*
 * Holds a team's id, caption and two image ids, all nullable.
 */
package novi.bluebrown.library.sportsbook.response.specialCompetition

data class OptaSimpleTeamStatisticsModel(
    val id: Int?,
    val caption: String?,
    val jerseyFrontImageId: Int?,
    val imageId: Int?
)
