/*
 * Turns an offset date-time string into display text for open bets, choosing either a long date
 * format or a weekday with an hour-and-minute time.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.mapToDaysResource
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs

private val formatterInput: DateTimeFormatter = DateTimeFormatter.ofPattern(DateFormatType.openBetsPatterm.pattern)
private val formatterOutPut7days: DateTimeFormatter = DateTimeFormatter.ofPattern(DateFormatType.longDateWithHourWithDayFirst.pattern)
private val formaterDayOutput: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
/**
 * Returns null when parsing fails, a null string included. Settled bets, and dates more than 7
 * days from now, give a null day and the long date; all other dates give a weekday resource and
 * HH:mm.
 */
fun getStartTimeData(dateTime: String?, isSettled: Boolean): Pair<Int?, String>? {
    return try {
        var dateResult: Pair<Int?, String>? = null
        val zoneFormatter: ZoneId = ZoneId.systemDefault()
        val outPutDate = OffsetDateTime.parse(dateTime)
        val now = LocalDateTime.now()
        // Displayed text uses the device's default time zone, not the offset carried in the
        // string.
        val formattedDate = outPutDate.atZoneSameInstant(zoneFormatter)
        // abs treats past and future alike, so dates 3 days ago and 3 days ahead both take the
        // short weekday form, while 8 days either way takes the long form.
        if (abs(ChronoUnit.DAYS.between(now, outPutDate)) > 7 || isSettled) {
            val finalDate = formattedDate.format(formatterOutPut7days)
            dateResult = Pair(null, finalDate)
        } else {
            val day = formattedDate.dayOfWeek
            dateResult = Pair(day.name.mapToDaysResource(), formattedDate.format(formaterDayOutput))
        }
        dateResult
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
