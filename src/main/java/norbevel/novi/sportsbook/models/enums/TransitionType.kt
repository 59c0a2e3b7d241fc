/*
 * Two plain enum constants with no data or behavior attached.
 */
package norbevel.novi.sportsbook.models.enums

enum class TransitionType {
    FORCE_TRANSITION, HAS_TRANSITION
}
