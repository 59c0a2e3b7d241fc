package norbevel.novi.sportsbook.utils.delegates

/** A player's field position as the statistics feed codes it. */
enum class PlayersPosition(val value: Int) {
    Unknown(0),
    GoalKeeper(1),
    Defender(2),
    Midfielder(3),
    Attacker(4)
}
