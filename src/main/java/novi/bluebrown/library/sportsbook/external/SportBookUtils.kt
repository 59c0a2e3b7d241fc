package novi.bluebrown.library.sportsbook.external

object SportBookUtils {

    /**
     * Reads a server time span ("hh:mm:ss" with optional fraction and "d." day prefix, or plain
     * seconds) and returns it in seconds, or in milliseconds when inSeconds is false. Unreadable
     * text gives 0.
     */
    fun getTimeAsLong(time: String, inSeconds: Boolean): Long {
        val parts = time.trim().split(":")
        val millis = if (parts.size == 3) {
            val dayAndHours = parts[0].split(".")
            val days = if (dayAndHours.size == 2) dayAndHours[0].toLongOrNull() ?: 0L else 0L
            val hours = dayAndHours.last().toLongOrNull() ?: 0L
            val minutes = parts[1].toLongOrNull() ?: 0L
            val seconds = parts[2].toDoubleOrNull() ?: 0.0
            ((days * 24 + hours) * 3600 + minutes * 60) * 1000 + (seconds * 1000).toLong()
        } else {
            ((time.trim().toDoubleOrNull() ?: 0.0) * 1000).toLong()
        }
        return if (inSeconds) millis / 1000 else millis
    }
}
