package norbevel.novi.sportsbook.fragments.registration.models

/** One period the user can pick for the limits, with its caption and whether it is the picked one. */
data class LimitTimeSelection(
    val captionRes: Int,
    val optionLimitSelection: OptionLimitTimeSelection,
    val isSelected: Boolean
)
