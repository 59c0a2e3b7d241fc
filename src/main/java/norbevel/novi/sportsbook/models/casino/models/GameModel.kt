package norbevel.novi.sportsbook.models.casino.models

/**
 * A plain game card. [size] is width to height; [exclusiveTitle] is (exclusive, show its text tag);
 * [clickJsonOptions] and [optiXJsonOptions] are what a tap on it reports.
 */
data class GameModel(
    override val sysname: String?,
    override val caption: String?,
    val providerCaption: String?,
    override val imageUrl: String?,
    val size: Pair<Int, Int>?,
    val isHighlight: Boolean = false,
    val isFavourite: Boolean = false,
    val exclusiveTitle: Pair<Boolean, Boolean> = false to false,
    val demoPlayAllowed: Boolean? = null,
    val clickJsonOptions: Map<String, String>? = null,
    val optiXJsonOptions: OptiXLogEventModel? = null,
) : CasinoGameModel()

/** A game card of a THEME category. */
data class GameModelTheme(
    override val sysname: String?,
    override val imageUrl: String?,
    val size: Pair<Int, Int>?,
    val isHighlight: Boolean,
    val isFavourite: Boolean = false,
    override val caption: String? = null,
    val providerCaption: String? = null,
    val exclusiveTitle: Pair<Boolean, Boolean> = false to false,
    val demoPlayAllowed: Boolean? = null,
    val clickJsonOptions: Map<String, String>? = null,
    val optiXJsonOptions: OptiXLogEventModel? = null,
) : CasinoGameModel()

/** The placeholder card shown while a category's next page loads. */
class CasinoLoadingGameModel : CasinoGameModel() {
    override val sysname: String? = null
    override val caption: String? = null
    override val imageUrl: String? = null
}
