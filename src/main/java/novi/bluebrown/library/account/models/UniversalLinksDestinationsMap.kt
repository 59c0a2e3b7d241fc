/*
 * Each constant here names one link destination.
 */
package novi.bluebrown.library.account.models

/**
 * The screens a universal link can lead to.
 */
enum class UniversalLinksDestinationsMap {
    /**
     * The constants are written in lower camel case, and valueOf matches names exactly, so a
     * destination string must match a constant as written; renaming a constant changes the name
     * that is accepted.
     */
    betHistory, casino, casinoCalendar, casinoGame, casinoHistory, casinoOffer, casinoOffers, casinoReturns,
    communityLeague, dailyCoupon, deposit, giftwheel, goalmap, horses, infoAbout, infoComplaints, infoKYC,
    infoPrivacy, infoPromoTerms, infoResponsibleGambling, infoRules, infoSupport, infoTaxation, infoTerms,
    kycVerification, live, liveCasino, liveEvent, liveSupport, login, noviBattles, noviGiftwheel, noviladies,
    novileague, offer, offers, poker, preLiveLeagues, preLivePopulars, preLiveSingleLeague, prelive,
    preliveEvent, providers, resetPassword, sharedBet, userAccountSettings, virtuals, walletHistory, withdraw
}
