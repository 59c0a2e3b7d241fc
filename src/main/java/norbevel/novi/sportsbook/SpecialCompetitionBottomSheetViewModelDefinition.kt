/*
 * Builds a SpecialCompetitionBottomSheetViewModel for the Koin container from the application
 * instance that the definition holds.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.special_competition.SpecialCompetitionBottomSheetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class SpecialCompetitionBottomSheetViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, SpecialCompetitionBottomSheetViewModel> {
    /**
     * No dependency is pulled from the scope, so registering this definition requires nothing else
     * in the container.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SpecialCompetitionBottomSheetViewModel(application)
}
