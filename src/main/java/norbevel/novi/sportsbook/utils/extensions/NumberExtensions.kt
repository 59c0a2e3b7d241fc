package norbevel.novi.sportsbook.utils.extensions

/** Reads typed amount text ("12,5" or "12.5") as a Float; null when it is not a number. */
fun String?.migrateToFloat(): Float? = this?.trim()?.replace(',', '.')?.toFloatOrNull()
