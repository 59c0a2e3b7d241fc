package novi.bluebrown.library.models

/**
 * A value, or the error that took its place.
 */
class Response<T> private constructor(val value: T?, val error: Throwable?) {

    companion object {
        fun <T> createOnSuccess(value: T): Response<T> = Response(value, null)

        fun <T> createOnError(error: Throwable): Response<T> = Response(null, error)
    }
}
