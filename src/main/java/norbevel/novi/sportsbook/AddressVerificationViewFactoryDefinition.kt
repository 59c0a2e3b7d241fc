/*
 * Koin definition that builds an AddressVerificationViewFactory wired to the
 * AddressVerificationPipeLines resolved from the same scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.fragments.registration.pipelines.AddressVerificationPipeLines
import norbevel.novi.sportsbook.fragments.registration.view_factory.AddressVerificationViewFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddressVerificationViewFactoryDefinition :
    Function2<Scope, DefinitionParameters, AddressVerificationViewFactory> {
    /**
     * The pipelines come from scope.get, so AddressVerificationPipeLines must have a registered
     * definition. The parameters are not used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AddressVerificationViewFactory(scope.get<AddressVerificationPipeLines>())
}
