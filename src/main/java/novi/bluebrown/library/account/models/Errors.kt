package novi.bluebrown.library.account.models

import kotlinx.serialization.Serializable

/**
 * The field errors a failed account call returns.
 */
@Serializable
data class Errors(val fields: List<Field>? = null) {
    @Serializable
    data class Field(val name: String? = null, val errorCode: String? = null, val message: String? = null)
}
