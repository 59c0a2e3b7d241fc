package novi.bluebrown.library

/**
 * The session has expired and the user has to be logged in again with the stored token.
 */
class NeedAutoLogin(message: String? = null) : Exception(message)
