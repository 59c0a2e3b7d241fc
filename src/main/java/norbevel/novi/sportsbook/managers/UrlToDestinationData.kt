package norbevel.novi.sportsbook.managers

import novi.bluebrown.library.account.models.UniversalLinksDestinationsMap

/**
 * A universal link read for routing: the screen it names (null when it names none), the link
 * itself and the path segments after the screen, joined with "_split_" (empty when there are none).
 */
data class UrlToDestinationData(
    val destination: UniversalLinksDestinationsMap?,
    val url: String,
    val extraData: String
)
