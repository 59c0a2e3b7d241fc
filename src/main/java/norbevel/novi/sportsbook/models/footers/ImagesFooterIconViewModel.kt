package norbevel.novi.sportsbook.models.footers

/** A footer icon: its image and the link a tap on it opens. */
data class ImagesFooterIconViewModel(
    val imageLogo: String?,
    val link: String?,
)
