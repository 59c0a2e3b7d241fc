/*
 * Compose content for the registration-options pane of an AnimatedVisibility. It draws a padded,
 * size-animated column with a create-account header, then one card per model in item.list. Gov
 * cards flip isVisible on click and send text events to goToGovWebView. Plain registration cards
 * send their events to goToRegistrationFlow, and other model types render nothing.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationCardModel
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationCardModel
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationGovPipeLines
import norbevel.novi.sportsbook.fragments.registration.view_items.RegistrationGovViewItem

class ItemVisibilityContent(
    private val factory: RegistrationGovViewFactory,
    private val  item: RegistrationGovViewItem,
    private val isVisible: MutableState<Boolean>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {

        // Padding is start, top, end, bottom, so the column has no bottom inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp, 32.dp, 32.dp, 0.dp)
                .animateContentSize()
        ) {
            // The header's events go to goToLoginEvent; the cast throws ClassCastException for any
            // other pipelines type.
            CreateYourAccountGovComposable(
                (factory.pipelines as RegistrationGovPipeLines).goToLoginEvent
            )

            // Cards keep list order; the Gov branch is tested first, so a model matching both
            // types renders as a Gov card.
            item.list.forEach { items ->
                when (items) {
                    is GovRegistrationCardModel -> {
                        // remember is positional here, so each Gov card keeps its own toggle
                        // instance across recompositions.
                        GovCardComposable(
                            onClick = remember { ToggleVisibilityAction(isVisible) },
                            text2InputEventData = (factory.pipelines as RegistrationGovPipeLines).goToGovWebView,
                            item = items
                        )
                    }
                    is RegistrationCardModel -> {
                        RegistrationCardComposable(
                            text2InputEventData = (factory.pipelines as RegistrationGovPipeLines).goToRegistrationFlow,
                            item = items
                        )
                    }
                    else -> {}

                }
            }
        }
    }
}
