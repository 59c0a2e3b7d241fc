package novi.bluebrown.library.account.models

/**
 * One field of the registration form as the server describes it.
 */
data class RegisterFieldModel(
    val sysname: String? = null,
    val caption: String? = null,
    val hintText: String? = null,
    val isRequired: Boolean? = null,
    val regexValidation: List<RegexValidation>? = null,
    val regexValidationErrorText: String? = null,
    val options: List<RegisterOptionModel>? = null
)
