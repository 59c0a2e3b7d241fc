package novi.bluebrown.library

import com.novibet.novilogger.managers.PrintLogger
import io.reactivex.Notification
import io.reactivex.subjects.PublishSubject

object NoviLibrary {
    /**
     * Library logging is off while this is null.
     */
    var logger: PrintLogger? = null
}

/**
 * Errors the app shows or acts on, wherever in the library they arise.
 */
val streamErrors: PublishSubject<Notification<Throwable>> = PublishSubject.create()

fun log(message: String, apiName: String?, exception: Throwable) {
    NoviLibrary.logger?.simpleLog(apiName ?: "NoviLibrary", "$message: ${exception.message}")
}
