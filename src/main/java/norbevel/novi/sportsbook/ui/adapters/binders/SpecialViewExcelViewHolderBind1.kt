/*
 * Invoked from Compose, it renders ComposableView with the stats model and the holder's navigation
 * handler.
 */
package norbevel.novi.sportsbook.ui.adapters.binders

import androidx.compose.runtime.Composable
import norbevel.novi.sportsbook.models.SpecialViewStatsModel

internal class SpecialViewExcelViewHolderBind1(
    private val data: SpecialViewStatsModel,
    private val holder: SpecialViewExcelViewHolder
) {

    @Composable
    operator fun invoke() {
        ComposableView(data, holder.onClickNavigation)
    }
}
