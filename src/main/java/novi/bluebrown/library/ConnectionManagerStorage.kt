package novi.bluebrown.library

/**
 * Where the library sends its requests. Both URLs come from a setting: the app's resource value,
 * read at app start through [useSetting], unless the system property named below is set (a start
 * or a test sets it); a test may also assign them before the first request.
 */
class ConnectionManagerStorage {

    var baseUrl: String = System.getProperty(BASE_URL_SETTING).orEmpty()

    /**
     * The sportsbook gateway; the default gateway unless set apart.
     */
    var baseSBUrl: String = System.getProperty(BASE_SB_URL_SETTING) ?: baseUrl

    /** The setting's values from the app's resources; a system property wins over each. */
    fun useSetting(resourceBaseUrl: String, resourceSBUrl: String) {
        baseUrl = System.getProperty(BASE_URL_SETTING) ?: resourceBaseUrl
        baseSBUrl = System.getProperty(BASE_SB_URL_SETTING) ?: resourceSBUrl.ifEmpty { baseUrl }
    }

    companion object {
        const val BASE_URL_SETTING = "novi.baseUrl"
        const val BASE_SB_URL_SETTING = "novi.baseSBUrl"
        val shared = ConnectionManagerStorage()
    }
}
