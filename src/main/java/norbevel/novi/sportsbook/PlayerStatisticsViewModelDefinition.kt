/*
 * Builds a PlayerStatisticsViewModel from the held application and a data factory fetched from the
 * Koin scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.special_competition.PlayerStatisticsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The application is captured once, when the definition is constructed, and is shared by every
 * view model it produces.
 */
internal class PlayerStatisticsViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, PlayerStatisticsViewModel> {
    /**
     * dataFactory is resolved by its declared parameter type, and that type needs its own
     * registration in the container.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PlayerStatisticsViewModel(
        application = application,
        dataFactory = scope.get()
    )
}
