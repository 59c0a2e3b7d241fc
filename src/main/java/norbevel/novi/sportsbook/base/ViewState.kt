package norbevel.novi.sportsbook.base

/**
 * State of a screen backed by a view model, drawn by its render().
 */
sealed class ViewState {
    data class Loading(val data: Any? = null) : ViewState()
    data class Loaded(val result: Any?) : ViewState()
    data class Error(val error: Throwable) : ViewState()
}
