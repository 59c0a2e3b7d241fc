/*
 * Callback for a refresh result that reloads open-bet data from the view model and, when
 * noObservation is true, launches observeOpenBets in viewModelScope.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import androidx.lifecycle.viewModelScope
import kotlin.Result
import kotlin.Unit
import kotlinx.coroutines.launch

internal class RefreshResultCallback(private val viewModel: OpenBetsViewModel,
                                     private val from: String,
                                     private val noObservation: Boolean) : (Result<Boolean>)->Unit {
    override fun invoke(result: Result<Boolean>) {
        // Runs on success and failure alike, since the Result is never read.
        viewModel.fetchDataFromOpenBetsController(from = from, withUpdate = false)(Unit)
        if(noObservation.not())
            return
        viewModel.viewModelScope.launch {
            observeOpenBets(viewModel)()
        }
    }
}
