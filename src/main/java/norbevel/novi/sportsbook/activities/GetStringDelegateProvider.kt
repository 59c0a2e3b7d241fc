/*
 * Works as a no-argument function returning a GetStringDelegate, resolved from the Koin default
 * scope of the given component on every call.
 */
package norbevel.novi.sportsbook.activities

import android.content.ComponentCallbacks
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves GetStringDelegate from the default Koin scope
 */
class GetStringDelegateProvider(
	private val componentCallbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> GetStringDelegate {
	override fun invoke(): GetStringDelegate {
		// The qualifier and parameter definition are passed straight through to Koin, and both may
		// be null.
		return componentCallbacks.getDefaultScope().get(
			GetStringDelegate::class,
			qualifier,
			parameters
		)
	}
}
