/*
 * Sealed set of the bet-slip level errors, as opposed to the per-combination and per-selection
 * ones. Every subtype is a fieldless plain class, so instances never compare equal with `==`, and
 * branching is done with `is`.
 */
package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Bet-slip errors; the subtype is picked by BetSlipErrorSerializer from "$type" and carries no fields the app reads.
 */
sealed class BetSlipErrors

@Serializable
class MaxSelections : BetSlipErrors()

@Serializable
class NotEnoughFunds : BetSlipErrors()

@Serializable
class PlayerDepositLimitUndefined : BetSlipErrors()

@Serializable
class MustLogin : BetSlipErrors()

@Serializable
class EmptySelections : BetSlipErrors()

@Serializable
class NothingToSubmit : BetSlipErrors()

@Serializable
class AllSinglesOrAMultiple : BetSlipErrors()

@Serializable
class PlayerSuspended : BetSlipErrors()

@Serializable
class TimeLimitViolation : BetSlipErrors()

@Serializable
class FundsLimitViolation : BetSlipErrors()

/**
 * Unknown is an ordinary subtype like the rest. Nothing in this hierarchy routes an unrecognised
 * tag to it, so it is produced only when the reply names it.
 */
@Serializable
class Unknown : BetSlipErrors()

@Serializable
class FailedCombinations : BetSlipErrors()

@Serializable
class PlayerStakeLimitViolation : BetSlipErrors()
