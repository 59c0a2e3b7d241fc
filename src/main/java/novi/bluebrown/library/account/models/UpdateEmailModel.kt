/*
 * An email address and its verification flag, both nullable.
 */
package novi.bluebrown.library.account.models

import kotlinx.serialization.Serializable

@Serializable
data class UpdateEmailModel(val email: String? = null, val isVerified: Boolean? = null)
