package novi.bluebrown.library.http_exceptions

/**
 * Told when a hub invocation fails instead of answering.
 */
interface SignalrExceptionHandlerConformer {
    fun onSignalrException(exception: Throwable)
}
