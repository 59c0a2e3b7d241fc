/*
 * Supplies a SpecialStatsDataFactory to the Koin container, constructed with no arguments.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.special_competition.SpecialStatsDataFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SpecialStatsDataFactoryDefinition: Function2<Scope, DefinitionParameters, SpecialStatsDataFactory> {
    /**
     * As an object the definition holds no state of its own, and each call creates a new factory.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SpecialStatsDataFactory()
}
