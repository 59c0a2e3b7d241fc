/*
 * Holds the registration form's fields; getPassword returns the first field whose sysname equals
 * password, ignoring case, or null.
 */
package novi.bluebrown.library.account.models

data class RegisterFieldsModel(val fields: List<RegisterFieldModel>? = null) {

    fun getPassword(): RegisterFieldModel? = fields?.firstOrNull { it.sysname.equals(PASSWORD, ignoreCase = true) }

    private companion object {
        const val PASSWORD = "password"
    }
}
