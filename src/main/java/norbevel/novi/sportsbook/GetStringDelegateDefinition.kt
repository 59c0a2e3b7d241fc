/*
 * Koin definition that builds a GetStringDelegateImpl around a Context taken from the caller's
 * definition parameters, not from the application.
 */
package norbevel.novi.sportsbook

import android.content.Context

import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegateImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolving GetStringDelegate without a Context at index 0 makes elementAt fail, so each lookup
 * needs something like parametersOf(context).
 */
internal object GetStringDelegateDefinition :
    Function2<Scope, DefinitionParameters, GetStringDelegate> {
    // The context is supplied as the first definition parameter
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetStringDelegate =
        GetStringDelegateImpl(parameters.elementAt<Context>(0, Context::class))
}
