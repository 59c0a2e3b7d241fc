/*
 * Helpers that write network events to the library-wide logger.
 */
package novi.bluebrown.library.sportsbook.utils

import com.github.kittinunf.fuel.core.Response
import com.novibet.novilogger.ui.screens.network.LogReason
import com.novibet.novilogger.ui.screens.network.LogType
import novi.bluebrown.library.NoviLibrary
import novi.bluebrown.library.NoviRequest

object Utils {

    /**
     * Writes one network event to the library logger, if one is set.
     */
    fun logNetwork(
        message: String,
        response: Response,
        code: Int,
        request: NoviRequest?,
        exception: Throwable?,
        type: LogType,
        reason: LogReason,
        body: ByteArray
    ) {
        // Logging is optional, so nothing happens when no logger is set.
        val logger = NoviLibrary.logger ?: return
        // The tag is the reason name and the type name joined by a dot. A null method or exception
        // message becomes an empty string, and the whole body is appended, decoded as UTF-8.
        logger.simpleLog(
            "${reason.name}.${type.name}",
            "$message [$code] ${request?.method ?: ""} ${response.url} ${exception?.message ?: ""} ${String(body, Charsets.UTF_8)}"
        )
    }
}
