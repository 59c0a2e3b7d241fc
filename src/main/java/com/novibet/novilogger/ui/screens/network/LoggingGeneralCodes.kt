package com.novibet.novilogger.ui.screens.network

/**
 * Codes logged in place of an HTTP status when the failure is not the server's.
 */
enum class LoggingGeneralCodes(val code: Int) {
    deserializeErrorCode(-2)
}
