/*
 * Supplies a PlayerStatisticsDataFactory from the special competition package to the Koin
 * container.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.special_competition.PlayerStatisticsDataFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayerStatisticsDataFactoryDefinition: Function2<Scope, DefinitionParameters, PlayerStatisticsDataFactory> {
    /**
     * A new factory is built with no arguments on each call, independent of the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PlayerStatisticsDataFactory()
}
