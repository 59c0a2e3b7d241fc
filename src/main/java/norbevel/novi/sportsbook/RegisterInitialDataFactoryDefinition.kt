/*
 * Koin definition function that returns a new RegisterInitialDataFactory on each call;
 * RegistrationInitialViewModelDefinition obtains this type through scope.get.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterInitialDataFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterInitialDataFactoryDefinition :
    Function2<Scope, DefinitionParameters, RegisterInitialDataFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterInitialDataFactory {
        return RegisterInitialDataFactory()
    }
}
