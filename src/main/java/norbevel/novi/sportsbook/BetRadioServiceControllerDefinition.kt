/*
 * Koin definition function that returns a new BetRadioServiceController on each call, with no
 * dependencies; BetRadioViewModelDefinition obtains this type through scope.get.
 */
package norbevel.novi.sportsbook

import novi.bluebrown.library.sportsbook.controllers.betradio.BetRadioServiceController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BetRadioServiceControllerDefinition :
    Function2<Scope, DefinitionParameters, BetRadioServiceController> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BetRadioServiceController {
        return BetRadioServiceController()
    }
}
