/*
 * Supplies a KycDataFactoryMX to the Koin container, and it has no dependencies.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.KycDataFactoryMX
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KycDataFactoryMXDefinition : Function2<Scope, DefinitionParameters, KycDataFactoryMX> {
    /**
     * The block body with an explicit return type behaves like the expression-bodied definitions,
     * performing one no-argument construction per call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KycDataFactoryMX {
        return KycDataFactoryMX()
    }
}
