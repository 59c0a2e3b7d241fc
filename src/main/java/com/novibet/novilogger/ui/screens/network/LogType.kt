/*
 * Lists the kinds of log entry; Warning is the only one.
 */
package com.novibet.novilogger.ui.screens.network

enum class LogType {
    Warning
}
