package norbevel.novi.sportsbook.fragments.registration.models

/**
 * One item of a registration step. A step may proceed once every required item is validated;
 * items that are not validated by the user hold no validation and are not required.
 */
abstract class RegistrationViewItems {
    open val validationField: RegisterValidationFields? = null
    open val isRequired: Boolean = false
}

/** Whether a registration field is valid, with the value it was validated on. */
data class RegisterValidationFields(val isValidated: Boolean, val value: String?)
