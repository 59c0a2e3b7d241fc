package novi.bluebrown.library.account.models.registration

import novi.bluebrown.library.account.models.limits.LimitBonus

/**
 * What the last registration step sends: offer consents, welcome bonus, team, limits and document.
 */
data class RegisterStepFiveRequestData(
    val emailOffer: Boolean,
    val smsOffer: Boolean,
    val phoneCallOffer: Boolean,
    val bonusScheme: String?,
    val favouriteTeam: String?,
    val limits: LimitBonus?,
    val document: Document?
)
