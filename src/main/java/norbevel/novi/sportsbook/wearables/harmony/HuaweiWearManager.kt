package norbevel.novi.sportsbook.wearables.harmony

import com.google.gson.Gson
import com.novibet.novilogger.managers.PrintLogger
import norbevel.novi.sportsbook.wearables.harmony.models.HuaweiMessageModel

/**
 * Sends app events (such as a login) to a paired Huawei watch. This build has no Huawei Wear
 * Engine link, so a message is written to the log as the JSON the watch would get.
 */
class HuaweiWearManager {

    fun send(message: HuaweiMessageModel) {
        PrintLogger.simpleLog("HuaweiWearManager", Gson().toJson(message))
    }
}
