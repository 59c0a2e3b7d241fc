/*
 * A password reset reply: a success flag, a message and any field errors.
 */
package novi.bluebrown.library.account.models

data class UserResetPasswordModel(val success: Boolean? = null, val message: String? = null, val errors: Errors? = null)
