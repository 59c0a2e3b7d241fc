/*
 * Derives paging-control state for the open bets list from the number of locally loaded bets and
 * the server's total count. Each value is computed lazily and only once, so a new instance is
 * needed when the counts change.
 */
package norbevel.novi.sportsbook.models.userbets

import android.view.View
import androidx.annotation.FloatRange
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

data class BetsPageIndicatorBinderModel(
    private val totalLocal: Int?,
    private val totalCount: Int
) {

    /**
     * A null totalCount in the response becomes zero.
     */
    constructor(data: OpenBetsResponse, totalLocal: Int) : this(totalLocal, data.totalCount ?: 0)


    /**
     * A null totalLocal counts as zero. For example, totalCount 10 with totalLocal 5 gives true
     * and an opacity of 1, otherwise 0.3.
     */
    val nextIsActive: Boolean by lazy { totalCount > (totalLocal ?: 0) }

    @get:FloatRange(
        from = 0.0, to = 1.0
    )
    val nextButtonOpacity: Float by lazy { alpha(nextIsActive) }

    val previousButtonOpacity: Int by lazy { 0 }

    val visibility: Int by lazy { if (totalCount > MAX_BETS_PER_PAGE) View.VISIBLE else View.GONE }

    companion object {
        private const val MAX_BETS_PER_PAGE = 255
    }

    private val alpha: (Boolean) -> Float
        get() = { enable -> if (enable) 1f else .3f }


}
