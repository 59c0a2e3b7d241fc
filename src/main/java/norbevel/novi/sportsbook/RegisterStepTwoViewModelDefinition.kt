/*
 * Koin definition for RegisterStepTwoViewModel. It passes the application captured at
 * construction, then RegistrationStepTwoPipeLines and RegisterStepTwoDataFactory looked up from
 * the scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterStepTwoDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepTwoPipeLines
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepTwoViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RegisterStepTwoViewModelDefinition(
    private val application: NovibetApplication
) : Function2<Scope, DefinitionParameters, RegisterStepTwoViewModel> {
    /**
     * Each invoke performs both lookups, and whether they return shared or fresh instances depends
     * on how those types are registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RegisterStepTwoViewModel(
            application,
            scope.get<RegistrationStepTwoPipeLines>(),
            scope.get<RegisterStepTwoDataFactory>()
        )
}
