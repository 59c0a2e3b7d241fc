/*
 * Holds one bet context as a serializable data class. Every field is nullable, so a null value for
 * any of them decodes without error.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitorsCaptions
import novi.bluebrown.library.sportsbook.utils.CompetitorsCaptionSerializer

/**
 * The competitorsCaptions field is decoded through CompetitorsCaptionSerializer instead of the
 * default serializer, while every other field uses the built-in serializers.
 */
@Serializable
data class BetContextModel(
    val betContextId: Int?,
    val betContextCaption: String?,
    val competitionContextSysname: String?,
    val placedIsLive: Boolean?,
    val isLive: Boolean?,
    val isInPlay: Boolean?,
    val isActive: Boolean?,
    val isAwayAtHome: Boolean?,
    @Serializable(with = CompetitorsCaptionSerializer::class)
    val competitorsCaptions: CompetitorsCaptions?,
    val betContextTypeSysname: String?,
    val startTime: String?
)
