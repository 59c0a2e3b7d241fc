/*
 * Yields the TransitionViewModel for the native casino screen by asking Koin at call time,
 * packaged as a function returning ViewModel.
 */
package norbevel.novi.sportsbook.activities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import norbevel.novi.sportsbook.ui.viewmodels.TransitionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CasinoNativeTransitionViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Nothing is resolved until invoke runs, and the instance then lives as long as owner's
        // ViewModelStore.
        return owner.getViewModel(qualifier, TransitionViewModel::class, function)
    }
}
