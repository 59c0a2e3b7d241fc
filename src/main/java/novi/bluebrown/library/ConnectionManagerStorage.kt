package novi.bluebrown.library

/**
 * Where the library sends its requests. Both URLs come from a setting: the system property
 * named below, or whatever the app or a test assigns before the first request.
 */
class ConnectionManagerStorage {

    var baseUrl: String = System.getProperty(BASE_URL_SETTING).orEmpty()

    /**
     * The sportsbook gateway; the default gateway unless set apart.
     */
    var baseSBUrl: String = System.getProperty(BASE_SB_URL_SETTING) ?: baseUrl

    companion object {
        const val BASE_URL_SETTING = "novi.baseUrl"
        const val BASE_SB_URL_SETTING = "novi.baseSBUrl"
        val shared = ConnectionManagerStorage()
    }
}
