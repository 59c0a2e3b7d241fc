/*
 * Sealed set of the error bodies the bet-slip hub can reply with. No subtype holds a field, so the
 * subtype itself is the whole message.
 */
package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Error bodies of bet-slip hub replies, picked by BetSlipHttpErrorSerializer from "$type".
 */
sealed class BetSlipErrorMessage

/**
 * These are plain classes, not objects, so each decode yields a new instance with identity
 * equality. Compare them with `is`; because the type is sealed, a `when` without else must list
 * every subtype.
 */
@Serializable
class InvalidFreeBetCombination : BetSlipErrorMessage()

@Serializable
class IncompatibleHandlingOption : BetSlipErrorMessage()

@Serializable
class FreeBetNotAvailable : BetSlipErrorMessage()

@Serializable
class AnonymousPlayer : BetSlipErrorMessage()

@Serializable
class MaxSelectionsBetSlip : BetSlipErrorMessage()

@Serializable
class BetBuilderNotCombined : BetSlipErrorMessage()

@Serializable
class BetBuilderMaxItems : BetSlipErrorMessage()

@Serializable
class NotFoundError : BetSlipErrorMessage()

@Serializable
class BetBuilderMarketNotSupported : BetSlipErrorMessage()

@Serializable
class MaxBetBuilderSelections : BetSlipErrorMessage()

@Serializable
class IncompatibleStateError : BetSlipErrorMessage()
