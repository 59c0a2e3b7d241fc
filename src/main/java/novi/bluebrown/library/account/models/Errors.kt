package novi.bluebrown.library.account.models

/**
 * The field errors a failed account call returns.
 */
data class Errors(val fields: List<Field>? = null) {
    data class Field(val name: String? = null, val errorCode: String? = null, val message: String? = null)
}
