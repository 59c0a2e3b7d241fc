/*
 * Builds the welcome-bonus variant of the step-five view model from the captured application and
 * two objects resolved from the Koin scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactoryWelcomeBonusFF
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFiveViewModelWelcomeBonusFF
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RegisterStepFiveViewModelWelcomeBonusFFDefinition (private val application: NovibetApplication) :
    Function2<Scope, DefinitionParameters, RegisterStepFiveViewModelWelcomeBonusFF> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterStepFiveViewModelWelcomeBonusFF {
        // It resolves the same RegistrationStepFivePipeLines type as
        // RegisterStepFiveViewModelDefinition but takes RegisterStepFiveDataFactoryWelcomeBonusFF
        // in place of RegisterStepFiveDataFactory.
        return RegisterStepFiveViewModelWelcomeBonusFF(
            application,
            scope.get<RegistrationStepFivePipeLines>(),
            scope.get<RegisterStepFiveDataFactoryWelcomeBonusFF>()
        )
    }
}
