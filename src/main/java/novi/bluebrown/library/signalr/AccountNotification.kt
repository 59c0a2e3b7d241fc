/*
 * Gives each kind of account notification the type string it is known by, so code matches incoming
 * notifications by `type` rather than by the entry name.
 */
package novi.bluebrown.library.signalr

enum class AccountNotification(val type: String) {
    kycStatus("KycStatus"),
    kycCategory("KycCategory"),
    freebetChange("FreebetChange"),
    inboxMessageActivation("InboxMessageActivation"),
    inboxMessageExpiration("InboxMessageExpiration"),
    promoCodeChange("PromoCodeChange"),
    sessionLimitReached("SessionLimitReached"),
    /**
     * Unlike the entry name, the type string is plural, so this entry only matches
     * "SuspensionsChanged".
     */
    suspensionChanged("SuspensionsChanged"),
    depositLimitsReached("DepositLimitsReached"),
    lossLimitsReached("LossLimitsReached"),
    timeLimitsReached("TimeLimitsReached"),
    /**
     * Unlike the other entries, this type string is written in capital letters.
     */
    betBuilder("BETBUILDER"),
    sessionPlayingTimeReached("SessionPlayingTimeReached"),
    fundsChanged("FundsChanged"),
    customerDataChanged("CustomerDataChanged"),
    playerLogout("PlayerLogout"),
    realityCheck("RealityCheck"),
    AmlFormTriggered("AmlFormTriggered")
}
