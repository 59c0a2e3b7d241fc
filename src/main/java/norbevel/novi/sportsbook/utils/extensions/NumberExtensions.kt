package norbevel.novi.sportsbook.utils.extensions

import novi.bluebrown.library.account.NoviAccountStorage
import java.util.Locale

/** Reads typed amount text ("12,5" or "12.5") as a Float; null when it is not a number. */
fun String?.migrateToFloat(): Float? = this?.trim()?.replace(',', '.')?.toFloatOrNull()

/** The amount text read as a number, as a step of a chain. */
fun migrateStringToFloat(): (String?) -> Float? = { it.migrateToFloat() }

/** How many digits follow the decimal point or comma ("12,5" has 1, "12" has 0). */
fun String.numberOfDecimalDigitsWithComma(): Int =
    indexOfFirst { it == '.' || it == ',' }.let { if (it < 0) 0 else length - it - 1 }

/** Rounded half up to this many decimals (12.345 to 2 gives 12.35). */
fun Double.round(decimals: Int): Double =
    java.math.BigDecimal(toString()).setScale(decimals, java.math.RoundingMode.HALF_UP).toDouble()

/** Whether the value is above [other]. */
fun Int.isGreaterThan(other: Int): Boolean = this > other

/** The amount in the user's currency format, or with two decimals when no format is set. */
fun Double.currencyFormatted(): String =
    NoviAccountStorage.shared.currencyConfig?.getCurrencyFormattedNumberOrNull(this)
        ?: String.format(Locale.getDefault(), "%.2f", this)

/** Amount text in the user's currency format; text that is not a number stays as it is. */
fun String.stringCurrencyFormatted(): String = migrateToFloat()?.toDouble()?.currencyFormatted() ?: this

/** The value rounded to two decimals without trailing zeros ("1.5", "2"); null for no value. */
fun Double?.roundAndRemoveExtra0(): String? =
    this?.let { java.math.BigDecimal.valueOf(it).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() }

/** The value rounded to two decimals, both kept ("1.50") unless they are both zero ("2"). */
fun Double?.roundAndAddExtra0UnlessTwo0(): String? =
    this?.let { String.format(Locale.US, "%.2f", it).removeSuffix(".00") }

/** A zero value shows as "-" when [enable] is set. */
fun String?.changeItToDashIfNeedIt(enable: Boolean): String? =
    if (enable && this?.toDoubleOrNull() == 0.0) "-" else this
