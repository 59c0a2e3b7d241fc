/*
 * Returns the ResetPasswordViewModel kept by the given ViewModelStoreOwner each time it is
 * invoked, with Koin creating it when needed.
 */
package norbevel.novi.sportsbook.activities

import androidx.lifecycle.ViewModelStoreOwner
import norbevel.novi.sportsbook.ui.viewmodels.activities.ResetPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * ResetPasswordViewModel provider
 */
class ResetPasswordViewModelProvider(
	private val vmStoreOwner: ViewModelStoreOwner,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> ResetPasswordViewModel {
	override fun invoke(): ResetPasswordViewModel {
		// The view model lives as long as the owner's store, so calls with the same owner return
		// one instance.
		return vmStoreOwner.getViewModel(qualifier, ResetPasswordViewModel::class, parameters)
	}
}
