package novi.bluebrown.library.sportsbook.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * One item of a stage, picked by its "discriminator": a played or scheduled match
 * ("MATCH_ACTUAL"), a match whose teams are not known yet ("MATCH_PLACEHOLDER"), a group table
 * ("GROUP") or a league table ("LEAGUE"). An unknown discriminator gives a StageItemUnknown,
 * which keeps the tag so a stage still counts its items.
 */
@JsonAdapter(StageItem.Deserializer::class)
abstract class StageItem {
    abstract val discriminator: String?

    class Deserializer : JsonDeserializer<StageItem> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): StageItem {
            val discriminator = json.asJsonObject.get("discriminator")?.takeIf { it.isJsonPrimitive }?.asString
            val type = when (discriminator) {
                MATCH_ACTUAL -> StageItemActual::class.java
                MATCH_PLACEHOLDER -> StageItemPlaceHolder::class.java
                GROUP -> StageItemGroup::class.java
                LEAGUE -> StageItemLeague::class.java
                else -> return StageItemUnknown(discriminator)
            }
            return context.deserialize(json, type)
        }
    }

    companion object {
        const val MATCH_ACTUAL = "MATCH_ACTUAL"
        const val MATCH_PLACEHOLDER = "MATCH_PLACEHOLDER"
        const val GROUP = "GROUP"
        const val LEAGUE = "LEAGUE"
    }
}

data class StageItemUnknown(override val discriminator: String?) : StageItem()

/**
 * A knockout match between known teams; result is null until it is decided.
 */
data class StageItemActual(
    override val discriminator: String?,
    val matchUpSysname: String?,
    val eventHistoryBetContextId: Int?,
    val result: Int?,
    val homeTeam: HomeAwayTeam?,
    val awayTeam: HomeAwayTeam?
) : StageItem()

/**
 * A knockout match whose teams come from earlier stages.
 */
data class StageItemPlaceHolder(
    override val discriminator: String?,
    val matchUpSysname: String?,
    val homeTeam: HomeAwayTeam?,
    val awayTeam: HomeAwayTeam?
) : StageItem()

/**
 * One group of a group stage, with the competition bet context of its odds.
 */
data class StageItemGroup(
    override val discriminator: String?,
    val caption: String?,
    val competitionHistoryBetContextId: Int?,
    val teams: List<CompetitionTeam>?
) : StageItem()

/**
 * A league table and the ranking statuses (promotion, relegation...) its rows use.
 */
data class StageItemLeague(
    override val discriminator: String?,
    val competitionHistoryBetContextId: Int?,
    val availableRankingStatuses: List<RankingStatus>?,
    val teams: List<CompetitionTeam>?
) : StageItem()
