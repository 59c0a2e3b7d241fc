package norbevel.novi.sportsbook.models

/**
 * What a top pop-up shows: a title, or a styled text in its place, and with the arrow an
 * expandable second text. It hides itself after displayTimeInMillis; a click runs clickHandler.
 */
data class TopPopUpModel(
    val infoTitle: String? = null,
    val infoTextSpannable: CharSequence? = null,
    val infoText: CharSequence? = null,
    val hasArrowImage: Boolean? = false,
    val hasDividerView: Boolean? = false,
    val displayTimeInMillis: Long? = null,
    val clickHandler: (() -> Unit)? = null
)
