package norbevel.novi.sportsbook.ui.views

/** What a [StateSpinnerView]'s background shows: an error, a valid choice, or neither. */
enum class SpinnerState {
    ERROR, SUCCESS, NEUTRAL
}
