package norbevel.novi.sportsbook.fragments.registration.models

/** Whether a limit field is valid, with the value it was validated on. */
data class RegisterValidationFieldsLimits(val isValidated: Boolean, val value: String?)
