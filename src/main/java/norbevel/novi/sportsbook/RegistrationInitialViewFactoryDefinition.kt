/*
 * Koin definition that builds RegistrationInitialViewFactory around a RegistrationPipeLines
 * instance resolved from the scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationInitialViewFactory
import norbevel.novi.sportsbook.pipelines.RegistrationPipeLines

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistrationInitialViewFactoryDefinition :
    Function2<Scope, DefinitionParameters, RegistrationInitialViewFactory> {
    /**
     * The parameters are ignored, and resolution fails if RegistrationPipeLines is not registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RegistrationInitialViewFactory(scope.get<RegistrationPipeLines>())
}
