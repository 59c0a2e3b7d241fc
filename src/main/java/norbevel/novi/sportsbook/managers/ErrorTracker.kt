package norbevel.novi.sportsbook.managers

import com.novibet.novilogger.managers.PrintLogger

enum class LogTypes {
    ERROR
}

/** Reports an error the app noticed, under a tag. */
object ErrorTracker {
    fun send(type: LogTypes, tag: String, message: String) {
        PrintLogger.simpleLog(tag, "$type: $message")
    }
}
