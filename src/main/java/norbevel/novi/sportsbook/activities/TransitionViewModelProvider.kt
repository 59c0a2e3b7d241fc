/*
 * Works as a no-argument function giving the TransitionViewModel of the supplied
 * ViewModelStoreOwner, looked up through Koin.
 */
package norbevel.novi.sportsbook.activities

import androidx.lifecycle.ViewModelStoreOwner
import norbevel.novi.sportsbook.ui.viewmodels.TransitionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * TransitionViewModel provider
 */
class TransitionViewModelProvider(
	private val vmStoreOwner: ViewModelStoreOwner,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> TransitionViewModel {
	override fun invoke(): TransitionViewModel {
		// The owner's ViewModelStore keeps the instance, so later calls with the same owner reuse
		// it.
		return vmStoreOwner.getViewModel(qualifier, TransitionViewModel::class, parameters)
	}
}
