package norbevel.novi.sportsbook.utils.betradio

import android.app.Application

/** Controls the bet radio player service. */
interface BetRadioServiceDelegate {
    /** Stops the playing radio and removes its notification. */
    fun stopPlayerAndClearNotification()
}

/** This build has no bet radio player service: nothing plays, so there is nothing to stop or clear. */
class BetRadioServiceDelegateImpl(application: Application) : BetRadioServiceDelegate {
    override fun stopPlayerAndClearNotification() {}
}
