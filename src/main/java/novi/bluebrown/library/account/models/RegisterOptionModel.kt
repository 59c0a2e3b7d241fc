/*
 * One choice for a registration field; isSelected defaults to false.
 */
package novi.bluebrown.library.account.models

data class RegisterOptionModel(val sysname: String? = null, val caption: String? = null, val value: String? = null, val isSelected: Boolean = false, val captionRes: Int? = null)
