/*
 * Carries six optional strings, each null by default, with no logic; amount is kept as text rather
 * than a number.
 */
package novi.bluebrown.library.account.models.registration

data class SchemesWelcomeBonusFF(
    val bonusSchemeId: String? = null,
    val caption: String? = null,
    val text: String? = null,
    val sysname: String? = null,
    val type: String? = null,
    val amount: String? = null,
)
