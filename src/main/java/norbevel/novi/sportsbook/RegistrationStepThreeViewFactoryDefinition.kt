/*
 * Koin definition that builds RegistrationStepThreeViewFactory from the
 * RegistrationStepThreePipeLines resolved in the same scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepThreePipeLines
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationStepThreeViewFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistrationStepThreeViewFactoryDefinition :
    Function2<Scope, DefinitionParameters, RegistrationStepThreeViewFactory> {
    /**
     * If the pipelines are registered as a single instance, this factory and the step three view
     * model receive the same object.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RegistrationStepThreeViewFactory(scope.get<RegistrationStepThreePipeLines>())
}
