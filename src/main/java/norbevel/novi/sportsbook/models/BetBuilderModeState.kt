package norbevel.novi.sportsbook.models

/** Whether the live-event page shows its Bet Builder markets. */
enum class BetBuilderModeState {
    BET_BUILDER_ON, BET_BUILDER_OFF
}
