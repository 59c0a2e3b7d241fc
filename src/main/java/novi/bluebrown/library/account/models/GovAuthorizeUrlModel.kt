/*
 * Carries an authorize URL, a success flag and optional errors, with a hash combining all three
 * fields.
 */
package novi.bluebrown.library.account.models

data class GovAuthorizeUrlModel(
    val authorizeUrl: String = "",
    val success: Boolean,
    val errors: Errors?,
) {
    override fun hashCode(): Int {
        var result = authorizeUrl.hashCode()
        result = 31 * result + success.hashCode()
        result = 31 * result + (errors?.hashCode() ?: 0)
        return result
    }
}
