/*
 * Builds a CasinoLoyaltyViewFactory for Koin, resolving its one constructor dependency from the
 * scope by the parameter's declared type; definition parameters are ignored.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.view_factory.casinoLoyalty.CasinoLoyaltyViewFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CasinoLoyaltyViewFactoryDefinition : Function2<Scope, DefinitionParameters, CasinoLoyaltyViewFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CasinoLoyaltyViewFactory {
        return CasinoLoyaltyViewFactory(scope.get())
    }
}
