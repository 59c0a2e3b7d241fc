/*
 * Sealed set of errors attached to a single bet-slip selection. All subtypes are fieldless plain
 * classes, so code checks them with `is`. An exhaustive `when` must be extended whenever a subtype
 * is added here.
 */
package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Selection errors, picked by BetSlipSelectionErrorSerializer from "$type".
 */
sealed class BetSlipSelectionError

@Serializable
class BetBuilderItemsCount : BetSlipSelectionError()

@Serializable
class BetBuilderPriceNotAvailable : BetSlipSelectionError()

@Serializable
class PriceChanged : BetSlipSelectionError()

@Serializable
class OfferWithdrawn : BetSlipSelectionError()

@Serializable
class BetBuilderNotSupported : BetSlipSelectionError()

@Serializable
class BetBuilderRedundantBetInstances : BetSlipSelectionError()

@Serializable
class NotReady : BetSlipSelectionError()

@Serializable
class BetBuilderMarketsNotSupported : BetSlipSelectionError()

@Serializable
class OfferSuspended : BetSlipSelectionError()
