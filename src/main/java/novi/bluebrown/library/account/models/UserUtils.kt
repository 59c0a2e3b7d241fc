package novi.bluebrown.library.account.models

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object UserUtils {

    /**
     * A currency format for the ISO code (e.g. "EUR"), or null for an unknown code.
     */
    fun transformCurrency(currencySysname: String): NumberFormat? = try {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { currency = Currency.getInstance(currencySysname) }
    } catch (e: IllegalArgumentException) {
        null
    }
}
