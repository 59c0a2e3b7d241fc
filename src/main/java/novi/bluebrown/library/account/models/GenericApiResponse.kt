/*
 * A generic reply: a success flag, a message and any field errors.
 */
package novi.bluebrown.library.account.models

import kotlinx.serialization.Serializable

@Serializable
data class GenericApiResponse(val success: Boolean? = null, val message: String? = null, val errors: Errors? = null)
