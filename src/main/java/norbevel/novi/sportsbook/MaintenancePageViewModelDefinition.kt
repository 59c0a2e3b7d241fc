/*
 * Creates a MaintenancePageViewModel from the application captured when this definition is built;
 * nothing is resolved from the scope, and definition parameters are ignored.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.MaintenancePageViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class MaintenancePageViewModelDefinition(
    private val application: NovibetApplication,
) : Function2<Scope, DefinitionParameters, MaintenancePageViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MaintenancePageViewModel {
        return MaintenancePageViewModel(application)
    }
}
