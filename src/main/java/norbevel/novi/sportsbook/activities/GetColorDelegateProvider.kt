/*
 * Acts as a no-argument function that looks up a GetColorDelegate in the Koin default scope of the
 * given component each time it is invoked.
 */
package norbevel.novi.sportsbook.activities

import android.content.ComponentCallbacks
import norbevel.novi.sportsbook.utils.delegates.GetColorDelegate
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves GetColorDelegate from the default Koin scope
 */
class GetColorDelegateProvider(
	private val componentCallbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> GetColorDelegate {
	override fun invoke(): GetColorDelegate {
		// The qualifier and parameters go to Koin unchanged, and either may be null.
		return componentCallbacks.getDefaultScope().get(
			GetColorDelegate::class,
			qualifier,
			parameters
		)
	}
}
