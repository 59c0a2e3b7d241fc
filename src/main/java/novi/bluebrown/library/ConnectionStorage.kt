package novi.bluebrown.library

import java.net.URI
import java.util.concurrent.ConcurrentHashMap

/**
 * The session cookies the server hands out (per host) and the application headers sent with
 * every request that is not session-less.
 */
object ConnectionStorage {

    val headers: MutableMap<String, Any> = ConcurrentHashMap()

    private val cookies = ConcurrentHashMap<String, MutableMap<String, String>>()

    var isSessionLocked: Boolean = false

    private var nextSessionLocker: Boolean? = null

    val defaultBaseUrlCookies: String?
        @JvmName("cookiesOfDefaultBaseUrl") get() = getCookiesFor(ConnectionManagerStorage.shared.baseUrl)

    fun getDefaultBaseUrlCookies(): String? = defaultBaseUrlCookies

    /**
     * The Cookie header value for url, or null when the server set none for its host.
     */
    fun getCookiesFor(url: String): String? {
        val jar = cookies[hostOf(url)] ?: return null
        if (jar.isEmpty()) return null
        return jar.entries.joinToString("; ") { "${it.key}=${it.value}" }
    }

    /**
     * Keeps the name=value part of each Set-Cookie header of a reply from url.
     */
    fun storeCookies(url: String, setCookies: Collection<String>) {
        val jar = cookies.getOrPut(hostOf(url)) { ConcurrentHashMap() }
        setCookies.forEach { header ->
            val pair = header.substringBefore(';').split("=", limit = 2)
            if (pair.size == 2 && pair[0].isNotBlank()) jar[pair[0].trim()] = pair[1].trim()
        }
    }

    fun invalidateCookies() {
        cookies.clear()
    }

    fun unlockSession() {
        isSessionLocked = false
    }

    fun isNextSessionLocker(): Boolean? = nextSessionLocker

    fun setNextSessionLocker(locker: Boolean) {
        nextSessionLocker = locker
    }

    private fun hostOf(url: String): String =
        runCatching { URI(url).host }.getOrNull() ?: url
}
