/*
 * Contract for types that expose a bet's price and returns as nullable numbers.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

interface OpenBetsSortingConformer {
    val betPriceNum: Double?
    val betReturnsNum: Double?
}
