/*
 * Holds one open bet's cashout limits, stake, bet captions and partial/auto cashout rule flags,
 * and is Parcelable so it can be passed in a Bundle or Intent. partialCashOutMaxProfit turns an
 * entered amount into a share of the stake, and hasError reads the mutable errorState map. equals
 * and hashCode use only the rule-related fields, so two models that differ only in amounts or
 * captions compare equal.
 */
package norbevel.novi.sportsbook.models

import android.os.Parcelable
import norbevel.novi.sportsbook.ui.viewmodels.PartialType
import norbevel.novi.sportsbook.utils.extensions.migrateToFloat
import norbevel.novi.sportsbook.utils.extensions.open_bets.OpenBetMode
import kotlinx.parcelize.Parcelize
import kotlin.math.max

@Parcelize
data class PartialCashoutModel (
    val openBetItemId: String?,
    val maxReturn: Float?, val minReturn: Float?, // partial
    val autoCashoutUpperLimit: Float?, val autoCashoutLowerLimit: Float?, //stop loss
    val betAmount: Float?,
    val partialInitValue: Float,
    val partialCashoutEnabled: Boolean?, val autoCashoutEnabled: Boolean?,
    val isPartialAvailiable:  Boolean?,
    val rulesState: Map<PartialType, Boolean>?,
    val mode: OpenBetMode?,
    val userBetTypeCaption: String?, val userBetTypeSysName: String?, val betDefinitionForSingle: String?, val predictionCaption: String?, var oddPlaced: String, var countOfMatches: Int?,
    val cashoutReturns: Float,
    val placedFinancialsCost: Float?, val placedFinancialsAmount: Float?, val cashOutFinancialsMinPartialPayout: Float?, val cashOutFinancialsMinStopLossPayout: Float?,
    var errorState: Map<PartialType, Boolean>? = mutableMapOf<PartialType, Boolean>().withDefault { false },
    var cancelRuleError: Boolean? = false
) : Parcelable {

    fun partialCashOutMaxProfit(forValue: String): Float {
        // A null result from migrateToFloat counts as 0, and any amount below partialInitValue is
        // raised to it, e.g. "5" with partialInitValue 10 gives 10.
        val value = max((forValue.migrateToFloat() ?: 0f), partialInitValue)
        // Scales the chosen amount by its share of cashoutReturns, e.g. 50 / 100 * 20 stake = 10.
        // A null betAmount counts as 1, and a zero cashoutReturns gives 0.
        return if (cashoutReturns != 0f) (value / cashoutReturns * (betAmount ?: 1f)) else 0f
    }

    // True when at least one PartialType maps to true; a null, empty or all-false map gives false.
    fun hasError():Boolean = errorState?.filter { it.value }?.isNotEmpty() ?: false

    // Only the rule-related state takes part in equality
    override fun equals(other: Any?) =  if(other is PartialCashoutModel) (
            autoCashoutEnabled == other.autoCashoutEnabled &&
                    isPartialAvailiable == other.isPartialAvailiable &&
                    rulesState == other.rulesState &&
                    errorState == other.errorState &&
                    cancelRuleError == other.cancelRuleError
            ) else false

    // Hashes exactly the five fields that equals compares, so models that compare equal also get
    // equal hash codes.
    override fun hashCode(): Int =
        listOf(autoCashoutEnabled, isPartialAvailiable, rulesState, errorState, cancelRuleError).hashCode()

}
