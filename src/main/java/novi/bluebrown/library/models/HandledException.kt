package novi.bluebrown.library.models

/**
 * An error the app has already dealt with and only reports.
 */
class HandledException(cause: Throwable) : Exception(cause.message, cause)
