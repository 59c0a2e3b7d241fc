/*
 * Carries a mobile number and email with success flag and errors.
 */
package novi.bluebrown.library.account.models

class GovRetrieveResultModel(
    val mobileNumber: String = "",
    val email: String = "",
    val success: Boolean,
    val errors: Errors?,
)
