/*
 * A logged warning as a type and a message, both optional.
 */
package novi.bluebrown.library.account.models

data class LogWarningsModel(val type: String? = null, val message: String? = null)
