/*
 * Looks up a stage caption by its sysname. Both functions read one private map built from the
 * stage enum's sysnames, so a new stage needs a line there.
 */
package norbevel.novi.sportsbook.utils

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.utils.delegates.special_competition.CompetitionStage

/**
 * The caption resource of a sysname the prelive feed sends (stages); null when it has none.
 */
object PreLiveEventMappedStringResources {

    /**
     * Keys are the enum's sysnames as they stand; lookups uppercase their input, so a key matches
     * only if it is itself uppercase.
     */
    private val sysnameResources = hashMapOf(
        CompetitionStage.EIGHTH_FINALS.sysname to R.string.stage_eighth_finals,
        CompetitionStage.QUARTER_FINALS.sysname to R.string.stage_quarter_finals,
        CompetitionStage.SEMI_FINALS.sysname to R.string.stage_semi_finals,
        CompetitionStage.THIRD_PLACE_FINAL.sysname to R.string.stage_third_place_final,
        CompetitionStage.FINAL.sysname to R.string.stage_final,
        CompetitionStage.GROUP_STAGE.sysname to R.string.stage_group_stage,
        CompetitionStage.REGULAR_SEASON.sysname to R.string.stage_regular_season,
        CompetitionStage.CHAMPIONSHIP_ROUND.sysname to R.string.stage_championship_round,
        CompetitionStage.RELEGATION_ROUND.sysname to R.string.stage_relegation_round,
        CompetitionStage.CONFERENCE_LEAGUE_PLAY_OFF_GROUP.sysname to R.string.stage_conference_league_play_off_group,
        CompetitionStage.LEAGUE_STAGE.sysname to R.string.stage_league_stage,
        CompetitionStage.APERTURA.sysname to R.string.stage_apertura,
        CompetitionStage.CLAUSURA.sysname to R.string.stage_clausura
    )

    /**
     * E.g. "semi_finals" is looked up as "SEMI_FINALS"; anything outside the thirteen keys gives
     * null.
     */
    fun mapToStringResource(sysname: String): Int? = sysnameResources[sysname.uppercase()]

    /**
     * On the JVM this extension has the same signature as the function above, so it needs its own
     * name.
     */
    @JvmName("mapSysnameToStringResource")
    fun String.mapToStringResource(): Int? = mapToStringResource(this)
}
