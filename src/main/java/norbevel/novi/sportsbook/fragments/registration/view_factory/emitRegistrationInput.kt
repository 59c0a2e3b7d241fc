/*
 * Publishes a registration field's sysname, its current text and its regex rules as one Triple,
 * giving a collector everything needed to check the value.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationInputModel
import kotlinx.coroutines.flow.MutableSharedFlow
import novi.bluebrown.library.account.models.RegexValidation

/**
 * Emit the content of the registration input into the event bus.
 */
suspend fun emitRegistrationInput(
    flow: MutableSharedFlow<Triple<String, String, List<RegexValidation>>>,
    item: RegistrationInputModel,
    text: MutableState<TextFieldValue>
) {
    // Whitespace is kept exactly as typed. emitTrimmedRegistrationInput sends the trimmed form
    // instead.
    flow.emit(
        Triple(
            item.sysname,
            registrationInputText(text).text,
            item.regexValidation
        )
    )
}
