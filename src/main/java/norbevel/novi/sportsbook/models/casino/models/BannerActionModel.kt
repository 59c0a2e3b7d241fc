package norbevel.novi.sportsbook.models.casino.models

/** What a casino banner's button does: a native target, a bonus type or a provider. */
data class BannerActionModel(
    val native: String?,
    val bonusType: String?,
    val provider: String?,
)
