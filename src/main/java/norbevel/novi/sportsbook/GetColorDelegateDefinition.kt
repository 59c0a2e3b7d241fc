/*
 * Koin definition that provides GetColorDelegate through its GetColorDelegateImpl implementation,
 * backed by the application held since construction.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.utils.delegates.GetColorDelegate
import norbevel.novi.sportsbook.utils.delegates.GetColorDelegateImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class GetColorDelegateDefinition(
    private val application: NovibetApplication
) : Function2<Scope, DefinitionParameters, GetColorDelegate> {
    /**
     * The explicit return type makes the definition provide the interface type rather than the
     * implementation class.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetColorDelegate =
        GetColorDelegateImpl(application)
}
