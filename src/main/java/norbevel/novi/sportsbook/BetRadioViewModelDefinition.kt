/*
 * Builds a BetRadioViewModel from the application captured in this class and four collaborators
 * resolved from the Koin scope, ignoring definition parameters. The data factory and service
 * controller come from definitions in this package.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.BetRadioDataFactory
import norbevel.novi.sportsbook.ui.viewmodels.BetRadioViewModel
import norbevel.novi.sportsbook.utils.betradio.BetRadioServiceDelegate
import novi.bluebrown.library.sportsbook.controllers.betradio.BetRadioPlayingNowController
import novi.bluebrown.library.sportsbook.controllers.betradio.BetRadioServiceController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class BetRadioViewModelDefinition(private val application: NovibetApplication) :
    Function2<Scope, DefinitionParameters, BetRadioViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BetRadioViewModel {
        // Every get here resolves from the same scope, so the delegate and playing-now controller
        // must also be registered there.
        return BetRadioViewModel(
            application,
            scope.get<BetRadioDataFactory>(),
            scope.get<BetRadioServiceDelegate>(),
            scope.get<BetRadioServiceController>(),
            scope.get<BetRadioPlayingNowController>()
        )
    }
}
