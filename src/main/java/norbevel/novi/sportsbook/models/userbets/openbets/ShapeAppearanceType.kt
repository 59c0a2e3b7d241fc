package norbevel.novi.sportsbook.models.userbets.openbets

/** The card shape of a bet-builder row: a leg of a bet-builder combo, or a plain bet builder. */
enum class ShapeAppearanceType {
    BB_COMBO, NORMAL
}
