package norbevel.novi.sportsbook.fragments

/**
 * A bottom message with one button: the sheet shows only its first action.
 */
enum class SingleButtonType {
    SELF_EXCLUSION, RESET_PASSWORD, SUCCESS_RESET_PASSWORD
}
