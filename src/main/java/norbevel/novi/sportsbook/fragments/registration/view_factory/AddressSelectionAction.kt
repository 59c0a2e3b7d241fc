/*
 * Implements a no-argument click callback for one address autocomplete option. Calling it reports
 * the option and its input model through a single-shot event, then copies the option's address
 * into the selected-text state and the text field state, and closes the dropdown. The three
 * MutableState holders are shared with the composable that built the action, so every change shows
 * on its next recomposition.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.sportsbook.fragments.registration.models.AddressVerificationRegister
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationInputModelAddressAutoComplete

/**
 * Posts the selected option; unless its id is 100001, its address is copied
 * into the input text. The dropdown is closed afterwards.
 */
class AddressSelectionAction(
    private val addressAutoCompleteUpdate: SingleLiveEvent<Pair<RegistrationInputModelAddressAutoComplete, AddressVerificationRegister>>,
    private val item: RegistrationInputModelAddressAutoComplete,
    private val selectionOption: AddressVerificationRegister,
    private val selectedOptionText: MutableState<String>,
    private val text: MutableState<TextFieldValue>,
    private val expanded: MutableState<Boolean>,
) :
    () -> Unit {
    override fun invoke() {
        // The event is posted first, even for id 100001, so observers learn of every pick.
        addressAutoCompleteUpdate.postValue(Pair(item, selectionOption))
        if (selectionOption.id != 100001) {
            // A null address becomes an empty string, which clears the field.
            val address = selectionOption.address ?: ""
            setRegistrationInputAddressSelectedText(
                selectedOptionText,
                address
            )
            // The field text is read back from the selected-text state. copy keeps the field's
            // other properties, such as its selection.
            setRegistrationInputAddressText(
                text,
                registrationInputAddressText(text).copy(text = registrationInputAddressSelectedText(selectedOptionText))
            )
        }
        // Runs on both branches, so the menu always closes.
        setRegistrationInputAddressExpanded(expanded, false)
    }
}
