/*
 * Koin definition for RegisterStepThreeViewModel. It passes the captured application, plus the
 * step three pipelines and data factory, which are resolved from the scope each time it is
 * invoked.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterStepThreeDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepThreePipeLines
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepThreeViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RegisterStepThreeViewModelDefinition(
    private val application: NovibetApplication
) : Function2<Scope, DefinitionParameters, RegisterStepThreeViewModel> {
    /**
     * Needs both RegistrationStepThreePipeLines and RegisterStepThreeDataFactory registered, and
     * both of those have definitions in this package.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RegisterStepThreeViewModel(
            application,
            scope.get<RegistrationStepThreePipeLines>(),
            scope.get<RegisterStepThreeDataFactory>()
        )
}
