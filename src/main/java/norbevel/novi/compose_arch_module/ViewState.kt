package norbevel.novi.compose_arch_module

/**
 * State of a compose screen, drawn by its view factory.
 */
sealed class ViewState {
    data class Loading(val data: Any? = null) : ViewState()
    data class Loaded(val result: ViewFactoryModel) : ViewState()
}
