package norbevel.novi.sportsbook.fragments.registration.models

import novi.bluebrown.library.account.models.RegexValidation

/** A registration text field: its sysname and the server validations its text must pass. */
open class RegistrationInputModel(
    val sysname: String,
    val regexValidation: List<RegexValidation>,
)

/** An address field whose text is completed from the address options the server suggests. */
class RegistrationInputModelAddressAutoComplete(sysname: String, regexValidation: List<RegexValidation>) :
    RegistrationInputModel(sysname, regexValidation)

/** An address option suggested for an address field. */
data class AddressVerificationRegister(val id: Int, val address: String?)
