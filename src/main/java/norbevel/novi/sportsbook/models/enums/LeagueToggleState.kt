package norbevel.novi.sportsbook.models.enums

/**
 * The expand state the open bets title asks for: every bet shown whole, or each as one short row.
 */
enum class LeagueToggleState {
    EXPANDED,
    COLLAPSED
}
