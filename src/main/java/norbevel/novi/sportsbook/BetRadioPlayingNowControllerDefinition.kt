/*
 * Koin definition that constructs a BetRadioPlayingNowController with no arguments, so it draws
 * nothing from the scope and ignores any definition parameters passed in.
 */
package norbevel.novi.sportsbook

import novi.bluebrown.library.sportsbook.controllers.betradio.BetRadioPlayingNowController

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BetRadioPlayingNowControllerDefinition :
    Function2<Scope, DefinitionParameters, BetRadioPlayingNowController> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BetRadioPlayingNowController {
        return BetRadioPlayingNowController()
    }
}
