/*
 * Supplies a TeamStatisticsDataFactory to the Koin container, and it takes no constructor
 * arguments.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.special_competition.TeamStatisticsDataFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeamStatisticsDataFactoryDefinition: Function2<Scope, DefinitionParameters, TeamStatisticsDataFactory> {
    /**
     * A new factory is constructed on each invocation, with nothing read from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TeamStatisticsDataFactory()
}
