package novi.bluebrown.library.account.models

import kotlinx.serialization.Serializable

/**
 * The address fields of the registration form, as the server prefills them.
 */
@Serializable
data class AddressRegisterModel(
    val address: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val countrySysname: String? = null
)
