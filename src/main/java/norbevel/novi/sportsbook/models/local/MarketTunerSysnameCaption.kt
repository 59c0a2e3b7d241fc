package norbevel.novi.sportsbook.models.local

/** A market the user keeps in a bet view's market tuner: its bet type sysname and caption. */
data class MarketTunerSysnameCaption(val sysname: String?, val caption: String?)
