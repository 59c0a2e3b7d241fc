package norbevel.novi.sportsbook.fragments.registration.models

import norbevel.novi.sportsbook.models.limits.ErrorLimitRegistration

/** Whether a limit field is valid, with the value it was validated on and, if not, why. */
data class RegisterValidationFieldsLimits(
    val isValidated: Boolean,
    val value: String?,
    val errorMessage: ErrorLimitRegistration? = null
)
