/*
 * Koin definition that builds a FindAddressViewModel from the application captured at
 * construction, using neither the scope nor the definition parameters it receives.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.registration.FindAddressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class FindAddressViewModelDefinition(private val application: NovibetApplication) :
    Function2<Scope, DefinitionParameters, FindAddressViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FindAddressViewModel {
        return FindAddressViewModel(application)
    }
}
