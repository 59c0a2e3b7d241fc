/*
 * Thin read and write helpers over Compose MutableState holders. Each one returns or assigns
 * `.value`, so a write recomposes any composable that read that state. None of them checks or
 * converts the value.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// Reads and writes of the remembered states of the registration input composables.

fun registrationInputText(text: MutableState<TextFieldValue>): TextFieldValue = text.value

fun registrationInputAddressText(text: MutableState<TextFieldValue>): TextFieldValue = text.value

fun setRegistrationInputAddressText(text: MutableState<TextFieldValue>, value: TextFieldValue) {
    text.value = value
}

fun registrationInputAddressSelectedText(selected: MutableState<String>): String = selected.value

fun setRegistrationInputAddressSelectedText(selected: MutableState<String>, value: String) {
    selected.value = value
}

/**
 * Both expanded setters assign in the same way. The only difference between them is the name used
 * at the call site.
 */
fun setRegistrationInputAddressExpanded(expanded: MutableState<Boolean>, value: Boolean) {
    expanded.value = value
}

fun setRegistrationDropDownExpanded(expanded: MutableState<Boolean>, value: Boolean) {
    expanded.value = value
}

fun setRegistrationInputHasFocus(hasFocus: MutableState<Boolean>, value: Boolean) {
    hasFocus.value = value
}
