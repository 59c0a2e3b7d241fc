package norbevel.novi.sportsbook.utils.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The date patterns the app reads from responses and shows on screen.
 */
enum class DateFormatType(val pattern: String) {
    responseLong("yyyy-MM-dd'T'HH:mm:ss.SSS"),
    responseLongWithoutMs("yyyy-MM-dd'T'HH:mm:ss"),
    responseLongWithoutMsFallback("yyyy-MM-dd'T'HH:mm:ssXXX"),
    inboxMessageDate("yyyy-MM-dd HH:mm:ss"),
    longDateSlash("dd/MM/yyyy"),
    longDateAndShortTime("dd-MM-yyyy HH:mm"),
    longDateAndShortTimeSlash("dd/MM/yyyy HH:mm"),
    longDateAndShortTimeSlashAmPm("dd/MM/yyyy hh:mm a"),
    longDateWithHourWithDayFirst("dd/MM/yyyy, HH:mm"),
    openBetsPatterm("dd/MM HH:mm"),
    preLiveCouponEventDateTime("EEE dd/MM HH:mm")
}

fun Date.toStringFormat(format: DateFormatType, locale: Locale = Locale.getDefault()): String? =
    runCatching { SimpleDateFormat(format.pattern, locale).format(this) }.getOrNull()

/** Reads this text as a response date (in UTC); null when it does not match [format]. */
fun String.toDate(format: DateFormatType): Date? = runCatching {
    SimpleDateFormat(format.pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(this)
}.getOrNull()

/**
 * Reads [time] with the first of [types] that matches and writes it as [finalDateFormat] in
 * [language]. With [addISOConversion] the text is read as UTC, so it is shown in local time.
 */
fun smartCastTime(
    time: String,
    types: Array<DateFormatType>,
    finalDateFormat: DateFormatType,
    language: Locale?,
    addISOConversion: Boolean
): String? = types.firstNotNullOfOrNull { type ->
    runCatching {
        SimpleDateFormat(type.pattern, Locale.US).apply {
            isLenient = false
            if (addISOConversion) timeZone = TimeZone.getTimeZone("UTC")
        }.parse(time)
    }.getOrNull()
}?.toStringFormat(finalDateFormat, language ?: Locale.getDefault())
