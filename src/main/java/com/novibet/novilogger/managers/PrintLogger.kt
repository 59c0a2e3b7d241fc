package com.novibet.novilogger.managers

import android.util.Log

/**
 * The logger the library writes to once it is set as NoviLibrary.logger.
 */
object PrintLogger {

    fun simpleLog(tag: String, message: String) {
        Log.d(tag, message)
    }
}
