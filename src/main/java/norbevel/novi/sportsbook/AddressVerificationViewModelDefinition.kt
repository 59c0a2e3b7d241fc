/*
 * Koin definition for AddressVerificationViewModel. The application is captured once, when the
 * definition is created, while the pipelines and data factory are looked up from the scope on each
 * invoke.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.AddressVerificationDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.AddressVerificationPipeLines
import norbevel.novi.sportsbook.ui.viewmodels.registration.AddressVerificationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class AddressVerificationViewModelDefinition(
    private val application: NovibetApplication
) : Function2<Scope, DefinitionParameters, AddressVerificationViewModel> {
    /**
     * Both lookups need registered definitions for their types, and if either is missing Koin
     * cannot build the view model.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AddressVerificationViewModel(
            application,
            scope.get<AddressVerificationPipeLines>(),
            scope.get<AddressVerificationDataFactory>()
        )
}
