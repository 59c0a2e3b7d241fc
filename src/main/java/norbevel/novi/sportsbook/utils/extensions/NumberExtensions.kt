package norbevel.novi.sportsbook.utils.extensions

import novi.bluebrown.library.account.NoviAccountStorage
import java.util.Locale

/** Reads typed amount text ("12,5" or "12.5") as a Float; null when it is not a number. */
fun String?.migrateToFloat(): Float? = this?.trim()?.replace(',', '.')?.toFloatOrNull()

/** The amount in the user's currency format, or with two decimals when no format is set. */
fun Double.currencyFormatted(): String =
    NoviAccountStorage.shared.currencyConfig?.getCurrencyFormattedNumberOrNull(this)
        ?: String.format(Locale.getDefault(), "%.2f", this)

/** Amount text in the user's currency format; text that is not a number stays as it is. */
fun String.stringCurrencyFormatted(): String = migrateToFloat()?.toDouble()?.currencyFormatted() ?: this
