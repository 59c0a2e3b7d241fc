package novi.bluebrown.library.casino.models

/**
 * Where to open a game, or why it cannot be opened.
 */
data class CasinoPlayGame(val url: String? = null, val errorMessage: String? = null)
