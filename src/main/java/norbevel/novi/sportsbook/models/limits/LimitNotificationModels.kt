package norbevel.novi.sportsbook.models.limits

import com.google.gson.internal.LinkedTreeMap

/*
 * Account notifications about limits, built from the data map the account hub sends.
 */

/** A deposit limit was reached. */
class LimitNotificationModel(val data: LinkedTreeMap<String, Any>)

/** A time (or turnover) limit was reached. */
class TimeLimitNotificationModel(val data: LinkedTreeMap<String, Any>)

/** Availability limits changed. */
class AvailabilityLimitsNotificationModel(val data: LinkedTreeMap<String, Any>)

/** A loss limit was reached; Limits lists each limit with its Reached flag. */
class LossLimitNotificationModel(val data: LinkedTreeMap<String, Any>) {
    val limits: List<Limit>? = (data["Limits"] as? List<*>)?.map { Limit(it as? Map<*, *>) }

    class Limit(item: Map<*, *>?) {
        val reached: Boolean? = item?.get("Reached") as? Boolean
    }
}

/** The 24-hour session limit; SessionInfo tells whether it is reached and at which step (percent). */
class LimitNotification24SessionModel(val data: LinkedTreeMap<String, Any>) {
    val sessionInfo = SessionInfo(data["SessionInfo"] as? Map<*, *>)

    class SessionInfo(item: Map<*, *>?) {
        val reached: Boolean? = item?.get("Reached") as? Boolean
        val reachedStep: Double? = (item?.get("ReachedStep") as? Number)?.toDouble()
    }
}
