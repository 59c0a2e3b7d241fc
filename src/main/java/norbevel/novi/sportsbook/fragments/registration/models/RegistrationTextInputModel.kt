package norbevel.novi.sportsbook.fragments.registration.models

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import novi.bluebrown.library.account.models.RegexValidation

/**
 * A registration text field as a step draws it: the server's caption and hint, the text and
 * validity it holds, whether it hides its text, and its keyboard.
 */
class RegistrationTextInputModel(
    sysname: String,
    regexValidation: List<RegexValidation>,
    val caption: String?,
    val hint: String?,
    val validationField: RegisterValidationFields?,
    val isPassword: Boolean,
    val keyboardType: KeyboardType,
    val imeAction: ImeAction
) : RegistrationInputModel(sysname, regexValidation)
