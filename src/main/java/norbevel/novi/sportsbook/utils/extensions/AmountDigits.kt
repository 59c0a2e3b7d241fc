package norbevel.novi.sportsbook.utils.extensions

/**
 * Gives amount text with one decimal digit a second one ("12.5" -> "12.50"); any other text stays
 * as it is.
 */
fun String.addOneExtraZeroDigit(): String {
    val separator = indexOfAny(charArrayOf('.', ','))
    return if (separator >= 0 && separator == length - 2) this + "0" else this
}
