/*
 * Koin definition creating a CasinoLoyaltyPipelines with its no-argument constructor; neither the
 * scope nor the definition parameters are used.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.compose_pipelines.casinoLoyalty.CasinoLoyaltyPipelines

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CasinoLoyaltyPipelinesDefinition : Function2<Scope, DefinitionParameters, CasinoLoyaltyPipelines> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CasinoLoyaltyPipelines {
        return CasinoLoyaltyPipelines()
    }
}
