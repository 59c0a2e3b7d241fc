/*
 * Holds a parcelable Optimove event name and parameters, and reports the event when reportEvent is
 * called.
 */
package norbevel.novi.sportsbook.models.casino.models

import android.os.Parcelable

import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.extensions.toStringFormat

import com.optimove.android.Optimove

import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class OptiXLogEventModel(val eventName: String? = null, val params: Map<String, String>? = null) :
    Parcelable {
    fun reportEvent() {
        val launchTimestamp = Date().toStringFormat(DateFormatType.inboxMessageDate)
        // Null params stay null, so the launch timestamp is only sent when a map exists.
        Optimove.getInstance()
            .reportEvent(eventName, params?.plus("launch_timestamp" to launchTimestamp))
    }
}
