package norbevel.novi.sportsbook.utils

import norbevel.novi.sportsbook.R

/**
 * Maps a `DayOfWeek` name ("MONDAY" ... "SUNDAY") to its short day-name string; null for any
 * other text.
 */
fun String.mapToDaysResource(): Int? = when (this) {
    "MONDAY" -> R.string.day_monday
    "TUESDAY" -> R.string.day_tuesday
    "WEDNESDAY" -> R.string.day_wednesday
    "THURSDAY" -> R.string.day_thursday
    "FRIDAY" -> R.string.day_friday
    "SATURDAY" -> R.string.day_saturday
    "SUNDAY" -> R.string.day_sunday
    else -> null
}
