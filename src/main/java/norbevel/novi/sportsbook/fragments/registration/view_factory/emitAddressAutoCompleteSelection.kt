/*
 * Sends an address autocomplete input model, paired with the field's current text, to a shared
 * flow.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationInputModelAddressAutoComplete
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits the item together with the current address input text.
 */
suspend fun emitAddressAutoCompleteSelection(
    flow: MutableSharedFlow<Pair<RegistrationInputModelAddressAutoComplete, String>>,
    item: RegistrationInputModelAddressAutoComplete,
    text: MutableState<TextFieldValue>
) {
    // The text is sent untrimmed. emit may suspend while the flow's buffer is full, so this must
    // be called from a coroutine.
    flow.emit(Pair(item, registrationInputAddressText(text).text))
}
