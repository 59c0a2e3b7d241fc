package norbevel.novi.shared_module

/**
 * Sport resources shared by the sportsbook screens.
 */
object SharedSportBookRepository {

    /** The sport's filter icon, the drawable named `ic_filter_<sysname>`, or 0 when there is none. */
    fun getFilterIcon(sportSysname: String?): Int =
        sportSysname?.let { SpecialLeaguesConformer.drawableId("ic_filter_${it.lowercase()}") } ?: 0
}
