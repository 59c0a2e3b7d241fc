package norbevel.novi.sportsbook.utils.extensions

private val LANGUAGE_SEGMENT = Regex("^/?[a-zA-Z]{2}(-[a-zA-Z]{2})?(?=/|$)")

/** A site path without its leading language segment: "/el/info-terms" gives "/info-terms". */
fun String.removeLanguageFromUrl(): String = replaceFirst(LANGUAGE_SEGMENT, "")
