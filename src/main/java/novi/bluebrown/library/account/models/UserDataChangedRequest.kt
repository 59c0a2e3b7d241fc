/*
 * Serializes a UserChangeModel's data map to a JSON string with Gson.
 */
package novi.bluebrown.library.account.models

import com.google.gson.Gson

class UserDataChangedRequest(private val model: UserChangeModel) {
    fun toJson(): String = Gson().toJson(model.data)
}
