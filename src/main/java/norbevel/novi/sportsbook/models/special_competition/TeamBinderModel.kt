/*
 * Carries nullable player and team fields, plus an optional jersey image and jersey number color
 * that both default to null.
 */
package norbevel.novi.sportsbook.models.special_competition

data class TeamBinderModel(
        val jerseyNumber: String?,
        val playerName: String?,
        val playerTeam: String?,
        val playerId: Int?,
        val teamId: Int?,
        val jerseyImage: String? = null,
        val jerseyNumberColorCode: String? = null
) {
    /**
     * Set once at construction; true only when jerseyImage is neither null nor empty, so null and
     * "" both give false.
     */
    val jerseyVisibility = !jerseyImage.isNullOrEmpty()
}
