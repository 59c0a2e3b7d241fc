/*
 * Koin definition that builds AddressVerificationPipeLines, which the address verification view
 * factory and view model definitions resolve from the scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.fragments.registration.pipelines.AddressVerificationPipeLines

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddressVerificationPipeLinesDefinition :
    Function2<Scope, DefinitionParameters, AddressVerificationPipeLines> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AddressVerificationPipeLines()
}
