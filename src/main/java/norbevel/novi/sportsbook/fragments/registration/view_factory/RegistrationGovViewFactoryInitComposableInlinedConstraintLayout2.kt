/*
 * Builds the government-registration screen in Compose: a tappable banner image on top, a gradient
 * backdrop beneath it, then one of two panels that swap with a horizontal slide, and a terms row
 * fixed at the bottom. Both panels read one Boolean state created here. The item options show
 * while it is true and the FAQ cards while it is false, and both content builders get the same
 * state holder so either panel can flip it. It starts false, so the FAQs appear first. Banner and
 * FAQ data are both picked by type out of the same mixed list.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.registration.models.FaqsCardModel
import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationBannerModel
import norbevel.novi.sportsbook.fragments.registration.view_items.RegistrationGovViewItem
import norbevel.novi.sportsbook.ui.views.openSansFamily
import coil.compose.rememberAsyncImagePainter

//region init

@Composable
@Suppress("FunctionName")
fun RegistrationGovViewFactory.InitComposable() {
    // The MutableState holder is kept, not just the delegated value, because the panel builders
    // need the holder itself to write to it.
    val isVisibleState = remember { mutableStateOf(false) }
    val isVisible by isVisibleState
    // Precondition: data must be a RegistrationGovViewItem, otherwise the cast throws before
    // anything is drawn.
    val castedData = data as RegistrationGovViewItem
    val localContext = LocalContext.current
    // Only screenHeightDp is read from this, to size the backdrop below.
    val configuration: Configuration = localContext.resources.configuration


    ConstraintLayout(
        Modifier.fillMaxSize()
    ) {
        // Five references; term is the only one not tied to the banner.
        val (banner, bg, options, faqView, term) = createRefs()


        // The list must hold at least one GovRegistrationBannerModel, because index 0 throws on an
        // empty result. Only the first banner's url is loaded, even if there are more.
        val bannerList = castedData.list.filterIsInstance<GovRegistrationBannerModel>()
        Image(
            painter = rememberAsyncImagePainter(bannerList[0].url), contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(170.dp)
                .constrainAs(banner) {
                    top.linkTo(parent.top)
                }
                .clickable {
                    // Tapping the banner publishes a navigation event to R.id.add_to_desktop with
                    // an empty deep-link list.
                    eventBus.onNavEventPublish(
                        navId = R.id.add_to_desktop,
                        deepLinkList = mutableListOf()
                    )
                }, contentScale = ContentScale.Crop
        )
        // Height is 30% of the screen height in dp, so an 800dp tall screen gives 240dp. The
        // gradient runs from the full-opacity colour at the top to 40% alpha at the bottom, and
        // only the bottom corners are rounded, by 36dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height((configuration.screenHeightDp * 0.3).dp)
                .constrainAs(bg) {
                    top.linkTo(banner.bottom)
                }
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            colorResource(id = R.color.registration_gov_bg).copy(1.0f),
                            colorResource(id = R.color.registration_gov_bg).copy(0.4f)
                        )
                    ),
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 36.dp,
                        bottomEnd = 36.dp
                    )
                )
        )
        // Offsets are in pixels: entering content starts 500px to the left and exiting content
        // ends 500px to the right, both over 700ms. The FAQ panel uses the same specs with the
        // opposite condition. So each toggle slides one panel out to the right while the other
        // slides in from the left.
        AnimatedVisibility(visible = isVisible,
            modifier = Modifier.constrainAs(options, BannerTopLinkConstraint(banner)),
            enter = slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 700
                ),
                initialOffsetX = { -500 }
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 700
                ),
                targetOffsetX = { 500 }
            ),
            label = "Visibility Toggle") {
            // The builder's result is invoked with this AnimatedVisibilityScope as its argument.
            ItemVisibilityContent(this@InitComposable, castedData, isVisibleState)(this)
        }

        // An empty list is still passed on; the filter keeps the original list order.
        val faqList = castedData.list.filterIsInstance<FaqsCardModel>()
        AnimatedVisibility(visible = !isVisible,
            modifier = Modifier.constrainAs(faqView, BannerTopLinkConstraintAlt(banner)),
            enter = slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 700
                ),
                initialOffsetX = { -500 }
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 700
                ),
                targetOffsetX = { 500 }
            ),
            label = "ok") {
            FaqsVisibilityContent(faqList, this@InitComposable, isVisibleState)(this)
        }

        // Pinned to the parent bottom no matter how tall the content above is; a tap opens the terms.
        Row(
            modifier = Modifier
                .padding(start = 32.dp, top = 10.dp, end = 32.dp, bottom = 10.dp)
                .fillMaxWidth()
                .constrainAs(term, BottomLinkConstraint)
                .clickable(onClick = ClickableTermsAction(this@InitComposable)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Small grey 10sp notice text, followed by the logo; the row centers both
            // horizontally.
            Text(
                text = stringResource(id = R.string.personal_data_protected),
                fontFamily = openSansFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 10.sp,
                color = colorResource(id = R.color.colorPrimaryGrey)
            )
            Image(
                painter = painterResource(id = R.drawable.logo_cludflare),
                contentDescription = "",
                modifier = Modifier.padding(start = 4.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
}
