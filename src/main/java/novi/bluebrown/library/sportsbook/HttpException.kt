package novi.bluebrown.library.sportsbook

/**
 * The server answered with a status outside 2xx; message holds the reply text.
 */
class HttpException(val code: Int?, message: String) : Exception(message)
