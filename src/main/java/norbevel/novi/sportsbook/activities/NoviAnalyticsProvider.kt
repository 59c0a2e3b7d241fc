/*
 * Works as a no-argument function that resolves NoviAnalytics from the Koin default scope of the
 * given component on each call.
 */
package norbevel.novi.sportsbook.activities

import android.content.ComponentCallbacks
import norbevel.novi.sportsbook.managers.NoviAnalytics
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves NoviAnalytics from the default Koin scope
 */
class NoviAnalyticsProvider(
	private val componentCallbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> NoviAnalytics {
	override fun invoke(): NoviAnalytics {
		// The qualifier and parameters are forwarded unchanged, and either may be null.
		return componentCallbacks.getDefaultScope().get(
			NoviAnalytics::class,
			qualifier,
			parameters
		)
	}
}
