/*
 * Derives a selection's iframe URL from its bet context id through SportBookStorage.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

import novi.bluebrown.library.sportsbook.SportBookStorage
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel

internal val SelectionModel.iframeUrl: String
    get() = SportBookStorage.url(betContext?.betContextId.toString() to true)
