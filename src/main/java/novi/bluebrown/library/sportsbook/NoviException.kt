package novi.bluebrown.library.sportsbook

/**
 * A failure of the library's own, with one of the ExceptionsCode codes.
 */
class NoviException(val code: Int, message: String) : Exception(message)
