/*
 * Sealed set of the reasons a bet-slip combination can be rejected. Each subtype is a marker
 * except NotCombinedSelections. They are plain classes, not objects or data classes, so two
 * decoded instances are never equal: test them with `is`, not `==`.
 */
package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Combination errors, picked by BetSlipCominationErrorSerializer from "$type".
 */
sealed class BetSlipCombinationError

@Serializable
class RestrictedSingle : BetSlipCombinationError()

/**
 * The only subtype that carries data. selectionIds defaults to null, so a reply without that key
 * still decodes, and callers must handle null.
 */
@Serializable
class NotCombinedSelections(val selectionIds: List<String>? = null) : BetSlipCombinationError()

@Serializable
class InvalidAmount : BetSlipCombinationError()

@Serializable
class BelowMinPrice : BetSlipCombinationError()

@Serializable
class BetInstanceLimitViolation : BetSlipCombinationError()

@Serializable
class BelowMinCost : BetSlipCombinationError()

@Serializable
class BelowMinAmount : BetSlipCombinationError()

@Serializable
class FailedSelections : BetSlipCombinationError()

@Serializable
class AboveMaxPayout : BetSlipCombinationError()

@Serializable
class InactiveSelections : BetSlipCombinationError()
