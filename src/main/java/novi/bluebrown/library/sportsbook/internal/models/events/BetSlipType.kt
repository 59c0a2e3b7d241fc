/*
 * Sealed set of the states a bet slip can be in. Each is a fieldless marker class, so the state is
 * told apart only by subtype, using `is`.
 */
package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Bet-slip states, picked by BetSlipSerializer from "$type".
 */
sealed class BetSlipType

@Serializable
class ReceiptBetSlip : BetSlipType()

@Serializable
class DelayedBetSlip : BetSlipType()

@Serializable
class Referral : BetSlipType()

@Serializable
class ErrorHandling : BetSlipType()

@Serializable
class EmptyBetSlip : BetSlipType()

@Serializable
class ErrorBetSlip : BetSlipType()

@Serializable
class InputBetSlip : BetSlipType()
