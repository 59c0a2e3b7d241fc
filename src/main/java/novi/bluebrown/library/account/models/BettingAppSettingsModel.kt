/*
 * One server flag saying whether betting is allowed, or null.
 */
package novi.bluebrown.library.account.models

data class BettingAppSettingsModel(val bettingAllowed: Boolean? = null)
