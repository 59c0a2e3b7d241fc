package novi.bluebrown.library.account.request.session

import com.google.gson.Gson
import novi.bluebrown.library.NoviRequest

/**
 * A POST on the account API with the given fields (a map or a model) as its JSON body.
 */
class AccountPostRequest(override val path: String, fields: Any?) : NoviRequest() {
    override val method: Method = Method.POST
    override val body: String = Gson().toJson(fields)
}
