/*
 * Koin definition function that returns a new RegistrationPipeLines on each call;
 * RegistrationInitialViewModelDefinition resolves this type from the scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.pipelines.RegistrationPipeLines
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistrationPipeLinesDefinition :
    Function2<Scope, DefinitionParameters, RegistrationPipeLines> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegistrationPipeLines {
        return RegistrationPipeLines()
    }
}
