package novi.bluebrown.library.sportsbook.response

/**
 * How the domain's currency is written: ISO sysname, symbol, number of decimals and the decimal
 * and group separators (e.g. EUR, "€", 2, ",", ".").
 */
data class CurrencyConfigModel(
    val sysname: String?,
    val symbol: String?,
    val decimals: Int?,
    val decimalSeparator: String?,
    val groupSeparator: String?
)
