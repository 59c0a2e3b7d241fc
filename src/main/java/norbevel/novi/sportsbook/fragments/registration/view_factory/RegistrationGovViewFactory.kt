/*
 * Holds the composables of the registration landing. The view factory shows a spinner while
 * loading; on Loaded it stores the model in data and then composes InitComposable. The cards do
 * not navigate themselves: each posts true to a SingleLiveEvent the caller supplies, or invokes a
 * callback, and the observer of that event acts on it. ViewFactoryEventBus carries a navigation id
 * with its deep link list in the same way. Private helpers give each card the same white rounded
 * panel, label typography and full-width button.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import norbevel.novi.compose_arch_module.PipelinesConformer
import norbevel.novi.compose_arch_module.ViewFactoryModel
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.registration.models.FaqsCardModel
import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationCardModel
import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationViewItems
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationCardModel
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationGovPipeLines
import norbevel.novi.sportsbook.ui.views.openSansFamily
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Navigation requests the composables of a view factory publish. */
class ViewFactoryEventBus {
    val navEvent = SingleLiveEvent<Pair<Int, MutableList<String>>>()

    fun onNavEventPublish(navId: Int, deepLinkList: MutableList<String>) {
        // postValue is used, so publishing does not have to happen on the main thread.
        navEvent.postValue(Pair(navId, deepLinkList))
    }
}

/**
 * Draws the gov.gr registration landing: a spinner while loading, then the banner with the
 * choice of gov.gr or classic registration and the FAQ panel. Taps go out on the shared
 * [RegistrationGovPipeLines].
 */
class RegistrationGovViewFactory : KoinComponent {
    /**
     * Injected lazily through Koin with the RegistrationGovPipeLines definition and exposed
     * through the interface type.
     */
    val pipelines: PipelinesConformer by inject<RegistrationGovPipeLines>()
    val eventBus = ViewFactoryEventBus()
    /**
     * Set only in the Loaded branch; reading it before the first Loaded state throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: ViewFactoryModel

    @Composable
    fun handleState(viewState: ViewState) {
        // Used as a statement with no else, so any state other than these two composes nothing.
        when (viewState) {
            is ViewState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colorResource(id = R.color.colorPetrolDark))
            }
            is ViewState.Loaded -> {
                // Assigned during composition, before InitComposable runs, so data is set by the
                // time it composes.
                data = viewState.result
                InitComposable()
            }
        }
    }
}

@Composable
fun BackButtonComposable(onClick: () -> Unit) {
    // The clickable comes before padding, so the tap area also covers the 8dp bottom padding.
    Text(
        text = "‹",
        fontSize = 28.sp,
        color = colorResource(id = R.color.colorPrimaryDark),
        modifier = Modifier.clickable { onClick() }.padding(bottom = 8.dp)
    )
}

@Composable
fun LabelComposable(title: Int, description: Int, titleSize: Int = 16, descriptionSize: Int = 12) {
    Text(
        text = stringResource(id = title),
        fontFamily = openSansFamily,
        fontWeight = FontWeight.Bold,
        fontSize = titleSize.sp,
        color = colorResource(id = R.color.colorPrimaryDark)
    )
    Text(
        text = stringResource(id = description),
        fontFamily = openSansFamily,
        fontSize = descriptionSize.sp,
        color = colorResource(id = R.color.colorPrimaryGreyDark),
        modifier = Modifier.padding(top = 4.dp)
    )
}

@Composable
private fun CardColumn(content: @Composable () -> Unit) {
    // The first padding stays outside the white background as a 16dp gap above each card; the
    // second insets the content inside the panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .background(colorResource(id = R.color.colorWhite), RoundedCornerShape(12.dp))
            .padding(16.dp)
    ) { content() }
}

@Composable
private fun ActionButton(text: Int, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.colorPetrolDark)),
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
    ) {
        Text(text = stringResource(id = text), color = colorResource(id = R.color.colorWhite), fontWeight = FontWeight.Bold)
    }
}

/** "Already registered?" with the log-in button, which asks for the login screen. */
@Composable
fun CreateYourAccountGovComposable(goToLoginEvent: SingleLiveEvent<Boolean>) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weight lets the label take whatever width the button leaves.
        Row(modifier = Modifier.weight(1f), content = ComposableSingletonsRegistrationComposables.lambda3)
        Button(
            onClick = { goToLoginEvent.postValue(true) },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.colorPetrolDark)),
            content = ComposableSingletonsRegistrationComposables.lambda2
        )
    }
}

/** The gov.gr card: a tap signs in through gov.gr, its FAQ link opens the FAQ panel. */
@Composable
fun GovCardComposable(onClick: () -> Unit, text2InputEventData: SingleLiveEvent<Boolean>, item: GovRegistrationCardModel) {
    CardColumn {
        // Only the title and description respond to the sign-in tap. The FAQ text is a sibling, so
        // tapping it does not trigger sign-in.
        Column(modifier = Modifier.clickable { text2InputEventData.postValue(true) }) {
            LabelComposable(title = item.title, description = item.description)
        }
        Text(
            text = stringResource(id = R.string.product_menu_faq),
            color = colorResource(id = R.color.colorPetrolDark),
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 8.dp).clickable { onClick() }
        )
    }
}

/** The classic registration card: its button starts the registration form. */
@Composable
fun RegistrationCardComposable(text2InputEventData: SingleLiveEvent<Boolean>, item: RegistrationCardModel) {
    CardColumn {
        LabelComposable(title = item.title, description = item.description)
        // Posts true on each tap; repeated taps post repeatedly.
        ActionButton(text = item.buttonText) { text2InputEventData.postValue(true) }
    }
}

/** The FAQ card: each question with its answer, and a button to sign in through gov.gr. */
@Composable
fun FaqsCardComposable(item: FaqsCardModel, text2InputEventData: SingleLiveEvent<Boolean>) {
    CardColumn {
        Text(
            text = stringResource(id = item.title),
            fontFamily = openSansFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            color = colorResource(id = R.color.colorPrimaryDark)
        )
        // Each question and answer is spaced 12dp from the one before. An empty list leaves just
        // the title and the button.
        item.faqsList.forEach { faq ->
            Column(modifier = Modifier.padding(top = 12.dp)) {
                LabelComposable(title = faq.questionText, description = faq.answerText, titleSize = 13)
            }
        }
        // Posts to the event the caller passes, which is separate from the one the gov card posts
        // to.
        ActionButton(text = item.buttonText) { text2InputEventData.postValue(true) }
    }
}
