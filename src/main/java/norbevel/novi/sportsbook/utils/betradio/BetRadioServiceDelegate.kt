package norbevel.novi.sportsbook.utils.betradio

/** Controls the bet radio player service. */
interface BetRadioServiceDelegate {
    /** Stops the playing radio and removes its notification. */
    fun stopPlayerAndClearNotification()
}
