package novi.bluebrown.library.account

/**
 * What the library asks of the app's currency configuration.
 */
interface CurrencyConfigConformer {
    fun getCurrencyFormattedNumberOrNull(number: Double): String?
}
