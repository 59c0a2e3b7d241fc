/*
 * Lists the reasons a log entry is written; Network is the one.
 */
package com.novibet.novilogger.ui.screens.network

enum class LogReason {
    Network
}
