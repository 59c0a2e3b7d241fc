package norbevel.novi.sportsbook.fragments.registration.models

/** The marketing offers the new user accepted. */
data class BonusOfferData(
    val emailOffer: Boolean = false,
    val smsOffer: Boolean = false,
    val phoneCallOffer: Boolean = false
)
