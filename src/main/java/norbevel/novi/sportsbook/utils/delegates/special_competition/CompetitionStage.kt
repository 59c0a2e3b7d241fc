package norbevel.novi.sportsbook.utils.delegates.special_competition


import novi.bluebrown.library.sportsbook.response.StageItem
/**
 * The stages of a special competition, by the sysname the stages feed gives them.
 */
enum class CompetitionStage(val sysname: String) {
    EIGHTH_FINALS("EIGHTH_FINALS"),
    QUARTER_FINALS("QUARTER_FINALS"),
    SEMI_FINALS("SEMI_FINALS"),
    THIRD_PLACE_FINAL("THIRD_PLACE_FINAL"),
    FINAL("FINAL"),
    GROUP_STAGE("GROUP_STAGE"),
    REGULAR_SEASON("REGULAR_SEASON"),
    CHAMPIONSHIP_ROUND("CHAMPIONSHIP_ROUND"),
    RELEGATION_ROUND("RELEGATION_ROUND"),
    CONFERENCE_LEAGUE_PLAY_OFF_GROUP("CONFERENCE_LEAGUE_PLAY_OFF_GROUP"),
    LEAGUE_STAGE("LEAGUE_STAGE"),
    APERTURA("APERTURA"),
    CLAUSURA("CLAUSURA");

    companion object {
        fun fromSysname(sysname: String?): CompetitionStage? = entries.find { it.sysname == sysname }
    }
}

/**
 * The knockout stage items, by their discriminator.
 */
enum class KnockoutStageType(val type: String) {
    MATCH_ACTUAL(StageItem.MATCH_ACTUAL),
    MATCH_PLACEHOLDER(StageItem.MATCH_PLACEHOLDER)
}
