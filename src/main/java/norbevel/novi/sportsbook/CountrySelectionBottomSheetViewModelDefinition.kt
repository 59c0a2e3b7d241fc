/*
 * Builds a CountrySelectionBottomSheetViewModel from the held application and a data factory
 * resolved from the Koin scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.CountrySelectionBottomSheetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class CountrySelectionBottomSheetViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, CountrySelectionBottomSheetViewModel> {
    /**
     * dataFactory is looked up by its parameter type on each invocation, and if that type has no
     * registration this call throws instead of returning a view model.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CountrySelectionBottomSheetViewModel(
        application = application,
        dataFactory = scope.get()
    )
}
