package novi.bluebrown.library.account.models

/**
 * A pattern (value) a registration field must match, per market (key, e.g. "GR" or "default").
 */
data class RegexValidation(val key: String = "", val value: String = "")
