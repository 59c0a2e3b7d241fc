/*
 * Builds a SpecialStatsViewModel from the held application and a data factory obtained from the
 * Koin scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.special_competition.SpecialStatsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class SpecialStatsViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, SpecialStatsViewModel> {
    /**
     * The dataFactory argument is resolved by type at call time, and without a matching
     * registration this invocation throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SpecialStatsViewModel(
        application = application,
        dataFactory = scope.get()
    )
}
