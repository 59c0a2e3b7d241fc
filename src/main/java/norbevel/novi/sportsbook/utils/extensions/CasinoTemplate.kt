package norbevel.novi.sportsbook.utils.extensions

/**
 * The layout templates of the casino lobby's categories; [type] is the template name the
 * category carries.
 */
enum class CasinoTemplate {
    ONE_ROW_SMALL,
    ONE_ROW_MEDIUM,
    ONE_ROW_FIRST_LARGE,
    ONE_ROW_LARGE,
    ONE_ROW_BINGO,
    TWO_ROW_SMALL,
    TWO_ROW_MID,
    DOUBLE_EXTRA,
    DOUBLE_HIGH,
    PROVIDER_OF_THE_WEEK,
    THEME,
    HOTRIGHTNOW,
    TRENDING,
    TopLayout,
    LARGE_WIN;

    val type: String get() = name
}
