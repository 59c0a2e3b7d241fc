package norbevel.novi.shared_module

import norbevel.novi.sportsbook.R

/**
 * Tells which leagues have a special view and which background it uses.
 */
object SpecialLeaguesConformer {

    fun fetchSpecialLeague(sysName: String?): SpecialLeagues =
        SpecialLeagues.values().firstOrNull { it.sysname != null && it.sysname.equals(sysName, true) }
            ?: SpecialLeagues.Default

    /** True when [sysName] is a special league and its view is [enabled] in this build. */
    fun hasThisLeagueSpecialView(sysName: String?, enabled: Boolean): Boolean =
        enabled && fetchSpecialLeague(sysName) != SpecialLeagues.Default

    /** The drawable named `ic_<league>_background`, or 0 when the app has none. */
    fun backgroundResources(league: SpecialLeagues?): Int =
        drawableId("ic_${(league ?: SpecialLeagues.Default).name.lowercase()}_background")

    internal fun drawableId(name: String): Int =
        runCatching { R.drawable::class.java.getField(name).getInt(null) }.getOrDefault(0)
}
