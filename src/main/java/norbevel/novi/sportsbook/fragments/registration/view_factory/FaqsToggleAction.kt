/*
 * Click callback that flips the given isVisible state, so true becomes false and back.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.MutableState

class FaqsToggleAction(
    private val isVisible: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isVisible.value = !isVisible.value
    }
}
