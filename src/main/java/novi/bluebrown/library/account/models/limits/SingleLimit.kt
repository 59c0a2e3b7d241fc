package novi.bluebrown.library.account.models.limits

/**
 * The values offered for one limit in one period, with the bounds of a typed value and whether
 * no limit may be chosen.
 */
data class SingleLimit(
    val options: List<Options>? = null,
    val defaultValue: Int? = null,
    val min: Int? = null,
    val max: Int? = null,
    val acceptNullable: Boolean? = null
)
