/*
 * Builds a MarketTunerViewModel for the Koin container, passing the held application as its sole
 * argument.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.MarketTunerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class MarketTunerViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, MarketTunerViewModel> {
    /**
     * There are no lookups in the scope, so no other registration is required.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = MarketTunerViewModel(application)
}
