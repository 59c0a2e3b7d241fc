package norbevel.novi.currencymodule.currency.config

import android.content.Context
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale
import novi.bluebrown.library.account.CurrencyConfigConformer
import novi.bluebrown.library.sportsbook.response.CurrencyConfigModel

/**
 * Writes amounts the way the currency config says: grouped, with its decimals and separators,
 * e.g. 1234.5 as "1.234,50" for EUR in Greece.
 */
class CurrencyConfig(private val model: CurrencyConfigModel) : CurrencyConfigConformer {

    /**
     * The config of a domain (e.g. "gr") taken from the platform's locale data, for when the
     * server's config can't be had; a blank language falls back to the device's.
     */
    constructor(domain: String, language: String, context: Context) : this(
        localModel(Locale(language.ifBlank { context.resources.configuration.locales[0].language }, domain.uppercase(Locale.ROOT)))
    )

    private val format: DecimalFormat? = run {
        val decimals = model.decimals ?: return@run null
        val decimalSeparator = model.decimalSeparator?.singleOrNull() ?: return@run null
        val groupSeparator = model.groupSeparator?.singleOrNull() ?: return@run null
        DecimalFormat("#,##0" + if (decimals > 0) "." + "0".repeat(decimals) else "").apply {
            decimalFormatSymbols = DecimalFormatSymbols(Locale.ROOT).apply {
                this.decimalSeparator = decimalSeparator
                this.groupingSeparator = groupSeparator
            }
        }
    }

    /**
     * Null when the config lacks the decimals or a separator; callers then use their own format.
     */
    override fun getCurrencyFormattedNumberOrNull(number: Double): String? = format?.format(number)

    private companion object {
        fun localModel(locale: Locale): CurrencyConfigModel {
            val currency = runCatching { Currency.getInstance(locale) }.getOrNull()
            val symbols = DecimalFormatSymbols(locale)
            return CurrencyConfigModel(
                sysname = currency?.currencyCode,
                symbol = currency?.getSymbol(locale),
                decimals = currency?.defaultFractionDigits?.takeIf { it >= 0 },
                decimalSeparator = symbols.decimalSeparator.toString(),
                groupSeparator = symbols.groupingSeparator.toString()
            )
        }
    }
}
