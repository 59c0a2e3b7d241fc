/*
 * Builds a RegisterStepFiveViewModel from the captured application, the shared
 * RegistrationStepFivePipeLines and a RegisterStepFiveDataFactory, all but the application
 * resolved from the Koin scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFiveViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RegisterStepFiveViewModelDefinition (private val application: NovibetApplication) :
    Function2<Scope, DefinitionParameters, RegisterStepFiveViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterStepFiveViewModel {
        // This takes the plain RegisterStepFiveDataFactory, so that type has to be registered in
        // the scope as well as the welcome-bonus factory.
        return RegisterStepFiveViewModel(
            application,
            scope.get<RegistrationStepFivePipeLines>(),
            scope.get<RegisterStepFiveDataFactory>()
        )
    }
}
