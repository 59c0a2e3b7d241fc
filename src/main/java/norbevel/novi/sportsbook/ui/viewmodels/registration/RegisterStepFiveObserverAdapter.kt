/*
 * Adapts a plain function to a LiveData Observer; equality and hash follow the wrapped function,
 * so two adapters of one function compare equal.
 */
package norbevel.novi.sportsbook.ui.viewmodels.registration

import androidx.lifecycle.Observer

internal class RegisterStepFiveObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean =
        other is RegisterStepFiveObserverAdapter && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
