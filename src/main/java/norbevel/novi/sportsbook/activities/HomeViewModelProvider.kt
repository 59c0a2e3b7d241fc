/*
 * Works as a no-argument function that returns the HomeViewModel held by the given
 * ViewModelStoreOwner, resolved through Koin.
 */
package norbevel.novi.sportsbook.activities

import androidx.lifecycle.ViewModelStoreOwner
import norbevel.novi.sportsbook.ui.viewmodels.activities.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * HomeViewModel provider
 */
class HomeViewModelProvider(
	private val vmStoreOwner: ViewModelStoreOwner,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> HomeViewModel {
	override fun invoke(): HomeViewModel {
		// Repeated calls with the same owner reuse the instance in its ViewModelStore instead of
		// creating another.
		return vmStoreOwner.getViewModel(qualifier, HomeViewModel::class, parameters)
	}
}
