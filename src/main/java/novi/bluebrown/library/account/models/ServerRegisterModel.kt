package novi.bluebrown.library.account.models

/**
 * The registration form the server hands out (useraccount/Registration-Get-Model).
 */
data class ServerRegisterModel(val fields: RegisterFieldsModel? = null)
