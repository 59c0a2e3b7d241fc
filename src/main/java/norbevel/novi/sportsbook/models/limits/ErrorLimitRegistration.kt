package norbevel.novi.sportsbook.models.limits

/** A limit outside its range: the message (a string resource taking [min] and [max]). */
data class ErrorLimitRegistration(val message: Int, val min: String, val max: String)
