/*
 * Builds a FlashBetsBottomSheetViewModel for the Koin container, passing only the application
 * captured when the definition was created.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.FlashBetsBottomSheetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class FlashBetsBottomSheetViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, FlashBetsBottomSheetViewModel> {
    /**
     * Nothing is read from the scope, so this definition depends on no other registration.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FlashBetsBottomSheetViewModel(application)
}
