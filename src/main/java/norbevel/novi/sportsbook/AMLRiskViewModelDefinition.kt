/*
 * Creates an AMLRiskViewModel from the application held by this definition plus two dependencies
 * that Koin resolves from the scope by the constructor's parameter types.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.account_menu.AMLRiskViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class AMLRiskViewModelDefinition(
    private val application: NovibetApplication,
) : Function2<Scope, DefinitionParameters, AMLRiskViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AMLRiskViewModel {
        return AMLRiskViewModel(
            application,
            scope.get(),
            scope.get()
        )
    }
}
