package norbevel.novi.sportsbook.wearables.harmony

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import java.text.NumberFormat
import com.novibet.novilogger.managers.PrintLogger
import norbevel.novi.sportsbook.wearables.harmony.models.HuaweiMessageModel

/**
 * Sends app events (such as a login) to a paired Huawei watch. This build has no Huawei Wear
 * Engine link, so a message is written to the log as the JSON the watch would get.
 */
class HuaweiWearManager {

    fun send(message: HuaweiMessageModel) {
        PrintLogger.simpleLog("HuaweiWearManager", gson.toJson(message))
    }

    // The user's currency formatter is a tool of the app, not data for the watch.
    private val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = false
        override fun shouldSkipClass(clazz: Class<*>) = NumberFormat::class.java.isAssignableFrom(clazz)
    }).create()
}
