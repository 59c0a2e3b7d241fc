/*
 * Performs the same Triple emission as emitRegistrationInput, but with leading and trailing
 * whitespace removed from the text.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationInputModel
import kotlinx.coroutines.flow.MutableSharedFlow
import novi.bluebrown.library.account.models.RegexValidation

suspend fun emitTrimmedRegistrationInput(
    flow: MutableSharedFlow<Triple<String, String, List<RegexValidation>>>,
    item: RegistrationInputModel,
    text: MutableState<TextFieldValue>
) {
    // trim keeps inner spaces, so "  ab c " is sent as "ab c". An input of only spaces is sent as
    // an empty string.
    flow.emit(
        Triple(
            item.sysname,
            registrationInputText(text).text.trim(),
            item.regexValidation
        )
    )
}
