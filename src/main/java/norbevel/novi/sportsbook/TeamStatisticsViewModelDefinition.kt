/*
 * Builds a TeamStatisticsViewModel from the held application and a data factory resolved from the
 * Koin scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.special_competition.TeamStatisticsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TeamStatisticsViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, TeamStatisticsViewModel> {
    /**
     * scope.get() infers the type to fetch from the dataFactory parameter, so that type must be
     * registered in the same container.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TeamStatisticsViewModel(
        application = application,
        dataFactory = scope.get()
    )
}
