/*
 * Compose content for one AnimatedVisibility pane. It draws a padded, size-animated column holding
 * a back button that flips isVisible, and a card for the first FAQ whose text events feed
 * goToGovWebView.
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

import norbevel.novi.sportsbook.fragments.registration.models.FaqsCardModel
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationGovPipeLines

class FaqsVisibilityContent(
    private val faqsList: List<FaqsCardModel>,
    private val factory: RegistrationGovViewFactory,
    private val isVisible: MutableState<Boolean>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {

        // Padding order is start, top, end, bottom, which leaves no bottom inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp, 32.dp, 32.dp, 0.dp)
                .animateContentSize()
        ) {
            // remember keeps one toggle instance across recompositions instead of building a new
            // one each time.
            BackButtonComposable(
                onClick = remember { FaqsToggleAction(isVisible) }
            )

            // An empty faqsList makes this index throw; entries past index 0 are never shown.
            FaqsCardComposable(
                item = faqsList[0],
                text2InputEventData = (factory.pipelines as RegistrationGovPipeLines).goToGovWebView
            )
        }
    }
}
