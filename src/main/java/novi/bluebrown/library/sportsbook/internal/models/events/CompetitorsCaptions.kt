package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Competitor captions of a bet context, picked by CompetitorsCaptionSerializer from "$type".
 */
sealed class CompetitorsCaptions

@Serializable
class CompetitorsCaptionPlayerMatch : CompetitorsCaptions()

@Serializable
class CompetitorsCaptionTeamMatch : CompetitorsCaptions()

@Serializable
class CompetitorsCaptionEmpty : CompetitorsCaptions()
