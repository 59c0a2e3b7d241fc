/*
 * Immutable record of one welcome-bonus option: nullable text fields and amount, plus two gradient
 * colors and an icon color.
 */
package norbevel.novi.sportsbook.fragments.registration.models

data class BonusSchemesWelcomeBonusFF(
    @JvmField val id: String?,
    @JvmField val caption: String?,
    @JvmField val sysname: String?,
    @JvmField val type: String?,
    @JvmField val text: String?,
    @JvmField val gradientFirst: Int,
    @JvmField val gradientSecond: Int,
    @JvmField val colorIcon: Int,
    @JvmField val amount: String?
)
