/*
 * Builds the password-reset POST, whose JSON body holds the old, new and repeated password.
 */
package novi.bluebrown.library.account.request

import com.google.gson.JsonObject
import novi.bluebrown.library.NoviRequest

class ResetPasswordRequest(oldPassword: String, newPassword: String, repeatPassword: String) : NoviRequest() {
    override val path: String = "api/account/reset-password"
    override val method: Method = Method.POST
    /**
     * The body is built once, at construction, so the passwords are fixed for this request.
     */
    override val body: String = JsonObject().apply {
        addProperty("oldPassword", oldPassword)
        addProperty("newPassword", newPassword)
        addProperty("repeatPassword", repeatPassword)
    }.toString()
}
