/*
 * Returns a new CasinoLoyaltyDataFactory for Koin; construction takes no arguments, so the scope
 * and definition parameters play no part.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.casinoLoyalty.CasinoLoyaltyDataFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CasinoLoyaltyDataFactoryDefinition : Function2<Scope, DefinitionParameters, CasinoLoyaltyDataFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CasinoLoyaltyDataFactory {
        return CasinoLoyaltyDataFactory()
    }
}
