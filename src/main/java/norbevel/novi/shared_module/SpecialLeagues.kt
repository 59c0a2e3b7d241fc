package norbevel.novi.shared_module

/**
 * Leagues that have a special view (their own background and partner logo), found by the
 * sysname of their market view group. [Default] stands for every other league.
 */
enum class SpecialLeagues(val sysname: String?) {
    NBA("NBA"),
    Default(null)
}
