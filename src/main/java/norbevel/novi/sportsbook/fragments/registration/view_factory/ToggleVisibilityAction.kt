/*
 * Callback that inverts the given isVisible state on each call, so two calls restore its value.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.MutableState

class ToggleVisibilityAction(
   private val isVisible: MutableState<Boolean>
): () -> Unit {

    override fun invoke() {
        isVisible.value = !isVisible.value
    }

}
