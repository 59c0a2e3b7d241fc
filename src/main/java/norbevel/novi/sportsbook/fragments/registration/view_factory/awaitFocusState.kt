package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.delay

/**
 * Waits 200 ms, then stores whether the input is focused.
 */
suspend fun awaitFocusState(focusState: FocusState, hasFocus: MutableState<Boolean>) {
    // If the coroutine is cancelled during this delay, the focus is never stored.
    delay(200)
    setRegistrationInputHasFocus(hasFocus, focusState.isFocused)
}
