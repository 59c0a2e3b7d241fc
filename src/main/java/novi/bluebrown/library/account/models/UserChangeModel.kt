package novi.bluebrown.library.account.models

import com.google.gson.internal.LinkedTreeMap

/**
 * The customer data a CustomerDataChanged push carries, sent back to update the session.
 */
class UserChangeModel(val data: LinkedTreeMap<String, Any>)
