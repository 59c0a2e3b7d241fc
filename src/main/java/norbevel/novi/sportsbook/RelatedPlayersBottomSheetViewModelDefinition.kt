/*
 * Builds a RelatedPlayersBottomSheetViewModel for the Koin container, giving it only the
 * application held by the definition.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.special_competition.RelatedPlayersBottomSheetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The application reference is fixed when this definition object is created and is reused by each
 * view model it produces.
 */
internal class RelatedPlayersBottomSheetViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, RelatedPlayersBottomSheetViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = RelatedPlayersBottomSheetViewModel(application)
}
