/*
 * Creates a CasinoLoyaltyViewModel from the stored application and two dependencies resolved from
 * the scope by constructor parameter type; definition parameters are unused, and resolution fails
 * if either dependency is unregistered.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.casinoLoyalty.CasinoLoyaltyViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class CasinoLoyaltyViewModelDefinition(
    private val application: NovibetApplication,
) : Function2<Scope, DefinitionParameters, CasinoLoyaltyViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CasinoLoyaltyViewModel {
        return CasinoLoyaltyViewModel(
            application,
            scope.get(),
            scope.get()
        )
    }
}
