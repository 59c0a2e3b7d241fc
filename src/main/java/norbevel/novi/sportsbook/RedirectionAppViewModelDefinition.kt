/*
 * Builds a RedirectionAppViewModel for the Koin container from the application instance stored in
 * the definition.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.RedirectionAppViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RedirectionAppViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, RedirectionAppViewModel> {
    /**
     * Only the application is passed, and the scope is not consulted.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = RedirectionAppViewModel(application)
}
