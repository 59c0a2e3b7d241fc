package novi.bluebrown.library.account.controllers

/**
 * How prices are shown; serverValue is the server's oddsRepresentation.
 */
enum class OddTypesEnum(val serverValue: Int) {
    Decimal(1),
    Fractional(2),
    American(3);

    companion object {
        fun fromServerValue(value: Int): OddTypesEnum? = values().firstOrNull { it.serverValue == value }
    }
}
