/*
 * A VIP level, given as its sysname and display name.
 */
package novi.bluebrown.library.account.models

data class VipType(val sysname: String? = null, val name: String? = null)
