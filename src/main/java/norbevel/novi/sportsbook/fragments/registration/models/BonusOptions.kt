package norbevel.novi.sportsbook.fragments.registration.models

/** The marketing offers a new user can opt in to at registration (the fields of BonusOfferData). */
enum class BonusOptions {
    EMAIL, SMS, PHONE_CALL
}
