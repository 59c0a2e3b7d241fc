package norbevel.novi.sportsbook.fragments.registration.models

/**
 * A limit the user types in (the "other amount" option), accepted within [min]..[max], for one
 * period and limit type.
 */
data class OptionLimitFreeTextModel(
    val defaultValue: String,
    val min: Int?,
    val max: Int?,
    val validationField: RegisterValidationFieldsLimits?,
    val optionLimitTimeSelection: OptionLimitTimeSelection,
    val limitType: LimitType
)
