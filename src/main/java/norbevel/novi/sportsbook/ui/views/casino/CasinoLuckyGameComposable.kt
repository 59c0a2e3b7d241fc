/*
 * Shows a modal card in which a lucky casino game is picked by spinning a list of blurred game
 * images, then reveals the chosen game's title and provider. The caller supplies LuckyGameData,
 * whose isAnimating LiveData drives everything: while it is true the list shows blurred animation
 * bitmaps and a LaunchedEffect scrolls through them; when the spin ends the effect posts false,
 * resets the list and reveals the caption. Retry clears the caption and hands the data back to the
 * caller through actionRetry, and Play passes the selected game's sysName to openNormalGame.
 * Blurring uses RenderScript before Android 12 and Modifier.blur on Android 12 and later.
 */
package norbevel.novi.sportsbook.ui.views.casino

import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.casino.models.LuckyGameData
import norbevel.novi.sportsbook.ui.views.openSansFamily
import kotlinx.coroutines.delay

/**
 * Renders the lucky game card; data may be null, in which case the animating flag reads as null,
 * both buttons stay disabled and the caption texts fall back to empty strings.
 */
@Composable
fun CasinoLuckyGameComposable(data: LuckyGameData?,openNormalGame:(String?)->Unit,actionRetry:(LuckyGameData)->Unit) {
    // True once a spin has finished and the caption should show; it is also a LaunchedEffect key,
    // so changing it restarts the spin effect.
    val visibilityState = remember { mutableStateOf(false) }
    // Null when data is null; otherwise the current isAnimating value, which recomposes this
    // function whenever the LiveData changes.
    val bitmapLiveData = data?.isAnimating?.observeAsState()
    val islucky = remember(bitmapLiveData?.value) {
        mutableStateOf(bitmapLiveData?.value)
    }

    // Keyed on the animationList LiveData object itself, so it is recreated only when data
    // supplies a different LiveData instance, not when that LiveData emits a new list.
    val luckyBackground = remember(data?.animationList) {
        mutableStateOf(data?.animationList)
    }
    // Shared by the spin effect, which scrolls it in code, and by the LazyColumn, which renders
    // from it.
    val lazyListState3: LazyListState =  rememberLazyListState()


    // Consumes clicks so they don't reach the content behind the dialog
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = {

                }
            )
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 44.dp, end = 44.dp)
                .wrapContentSize()
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(id = R.color.colorBlueDeepDark))) {

            Row( horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment =  Alignment.Top, modifier =  Modifier
                .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                .fillMaxWidth()){
                Text(
                    text = stringResource(id = R.string.your_lucky_game),
                    modifier = Modifier
                        .wrapContentSize(),
                    style = TextStyle(
                        color = colorResource(id = R.color.white),
                        fontFamily = openSansFamily,
                        fontWeight = FontWeight.Bold, fontSize = 16.sp
                    )

                )
                // Close icon; it does nothing when data or its actionClose is null.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 12.dp)
                        .size(14.dp)
                        .clickable(onClick = { data?.actionClose?.invoke() })
                )


            }


            // Restarts whenever the animating flag or visibilityState changes and returns at once
            // unless the flag is exactly true, so the reset at the end of a spin, which changes
            // both keys, starts a run that ends immediately.
            LaunchedEffect(key1 = bitmapLiveData?.value, key2 = visibilityState.value) {
                if (bitmapLiveData?.value != true) return@LaunchedEffect

                // Runs the whole spin inside one scroll block, so the steps run in order under a
                // single scroll session of the list.
                lazyListState3.scroll {
                    // Picks 3 to 9 inclusive; with 5 the block waits 150 ms, jumps as far down as
                    // the list allows, then makes 5 further steps 150 ms apart, scrolling 0, 1, 2,
                    // 3 and 4 pixels, about 900 ms of delays in all.
                    val itemIndex = (3..9).random()
                    delay(150)
                    // scrollBy consumes only as much as the list can scroll, so this huge value
                    // moves to the end of the list.
                    scrollBy(99999999999999999999999f)

                    for (i in 0 until  itemIndex) {
                        delay(150)

                        scrollBy(i.toFloat())
                    }
                }



                // postValue delivers the false flag to observers on the main thread, which swaps
                // the list back to the single game item and enables the buttons.
                data?.isAnimating?.postValue(false)
                islucky.value = false
                lazyListState3.scrollToItem(0)
                // Reveals the title and provider caption through the AnimatedContent below.
                visibilityState.value = true

            }
            Column( verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
                .padding(start = 70.dp, end = 70.dp)) {


                // The list has user scrolling disabled, so it moves only through the spin effect
                // and scrollToItem above.
                val lazyListSnapperLayoutInfoProvider = rememberSnapFlingBehavior(
                    lazyListState = lazyListState3
                )
                LazyColumn(
                    modifier = Modifier
                        .size(160.dp)
                        .clip(RoundedCornerShape(8.dp)),userScrollEnabled = false,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    state = lazyListState3,  flingBehavior = lazyListSnapperLayoutInfoProvider
                ) {

                    // While spinning, the list holds one blurred image per animation bitmap;
                    // otherwise it holds one item showing the game item for data.
                    if(bitmapLiveData?.value == true) {
                        luckyBackground.value?.value?.let { list ->
                            items(list.size) { index ->
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                    // Reads the list through the remembered LiveData, while the
                                    // branch for Android 12 and later reads data.animationList
                                    // directly; both come from the same LiveData unless data
                                    // changes.
                                    val bitmap = luckyBackground.value?.value?.get(index)
                                    bitmap?.let { LegacyBlurImage(bitmap = it, 20f) }

                                }else{
                                    val bitmap = data?.animationList?.value?.get(index)
                                    val backgroundModifier =
                                        Modifier
                                            .fillMaxSize()
                                            .blur(15.dp,15.dp)
                                    bitmap?.let { BlurImage(bitmap = it,backgroundModifier) }
                                }
                            }
                        }
                    } else {

                        item() {

                            LuckyGameItemComposable(data)
                        }
                    }
                }


                // Cross-fades between the two-line caption when visibilityState is true and two
                // grey placeholder bars of the same height when it is false.
                AnimatedContent(
                    targetState = visibilityState.value,
                    transitionSpec = {
                        fadeIn() togetherWith fadeOut()
                    }
                ) { targetExpanded ->

                    if (targetExpanded) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Title and provider come from the selectedGame LiveData; a null game
                            // or field shows an empty line that still keeps its 25 dp height.
                            Text(
                                text = data?.selectedGame?.value?.imageTitle?:"",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(25.dp)
                                    .padding(top = 8.dp),
                                style = TextStyle(
                                    color = colorResource(id = R.color.white),
                                    fontFamily = openSansFamily,
                                    fontWeight = FontWeight.SemiBold, fontSize = 14.sp
                                )
                            )
                            Text(
                                text = data?.selectedGame?.value?.providerCaption?:"",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(25.dp)

                                    .padding(top = 2.dp),
                                style = TextStyle(
                                    color = colorResource(id = R.color.white).copy(
                                        alpha = 0.6f
                                    ),
                                    fontFamily = openSansFamily,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 13.sp
                                )
                            )

                        }
                    } else {

                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(modifier = Modifier
                                .padding(top = 8.dp)
                                .fillMaxWidth()
                                .height(20.dp)
                                .background(colorResource(id = R.color.colorPrimaryGrey))
                                .clip(RoundedCornerShape(5.dp))
                            )
                            Box(modifier = Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .height(20.dp)
                                .background(colorResource(id = R.color.colorPrimaryGrey))
                                .clip(RoundedCornerShape(5.dp))
                            )
                        }
                    }

                }


            }

            Row(
                horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
            ) {

                // Hides the caption first, which also restarts the spin effect, then passes the
                // data to the caller; with null data only the caption is hidden.
                Button(
                    onClick = {
                        visibilityState.value = false
                        data?.let {
                        actionRetry(it)
                        }
                    },
                    modifier = Modifier.wrapContentSize(),
                    enabled = bitmapLiveData?.value == false,
                    elevation = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.colorPrimaryGrey),
                        disabledBackgroundColor = colorResource(id = R.color.colorPrimaryGrey50)
                    )
                ) {
                    // Mirrors the enabled rule: full white only when the flag is false,
                    // half-transparent white for true or null.
                    val textColor = if (bitmapLiveData?.value == false) {
                        R.color.white
                    } else {R.color.whiteWith50Alpha}

                        Text(
                            text = stringResource(id = R.string.pick_again),
                            style = TextStyle(color = colorResource(id = textColor), fontFamily = openSansFamily, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                        )

                    Image(
                        painter = painterResource(id = R.drawable.repeat_search_lucky_game),
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(20.dp, 16.dp)
                            .padding(start = 4.dp),

                        )


                }


                // Same rule as Pick again: playable only once the flag is explicitly false.
                val enabled = bitmapLiveData?.value == false
                // Button 2
                Button(
                    onClick = { openNormalGame(data?.selectedGame?.value?.sysName) },
                    modifier = Modifier.wrapContentSize(),
                    enabled = enabled,
                    elevation = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.colorPetrolDark),
                        disabledBackgroundColor = colorResource(id = R.color.colorPetrolDark_50)
                    )
                ) {

                    val textColor = if (bitmapLiveData?.value == false) {
                        R.color.white
                    } else {R.color.whiteWith50Alpha}
                    Text(
                        text = stringResource(id = R.string.play).uppercase(), style = TextStyle(
                            color = colorResource(id = textColor), fontFamily = openSansFamily,
                            fontWeight = FontWeight.Bold, fontSize = 13.sp
                        )
                    )


                }


            }
        }
    }
}



/**
 * Blurs the bitmap in place with RenderScript and then draws it. The allocation wraps the bitmap,
 * the intrinsic blur writes its output back into the same allocation, and copyTo overwrites the
 * caller's bitmap pixels, so the bitmap held in the animation list is itself changed. The work
 * runs during composition, again each time this item composes, on the same bitmap. The radius must
 * lie within the intrinsic's allowed range of above 0 up to 25, which the 20f used by the caller
 * meets, and the RenderScript context is destroyed after each call.
 */
@Composable
private fun LegacyBlurImage(
    bitmap: Bitmap,
    blurRadio: Float,
    modifier: Modifier = Modifier.fillMaxSize()
){
    val context = LocalContext.current
    val renderscript = RenderScript.create(context)
    val tmpIn = Allocation.createFromBitmap(renderscript, bitmap)
    val theIntrinsic = ScriptIntrinsicBlur.create(renderscript, tmpIn.element)

    theIntrinsic.setRadius(blurRadio)
    theIntrinsic.setInput(tmpIn)
    theIntrinsic.forEach(tmpIn)
    tmpIn.copyTo(bitmap)
    renderscript.destroy()

    BlurImage(bitmap = bitmap,modifier)
}

/**
 * Draws the bitmap cropped to fill its bounds; it applies no blur itself, which comes either from
 * a modifier such as Modifier.blur passed in by the caller or from pixels already blurred by
 * LegacyBlurImage.
 */
@Composable
fun BlurImage(
    bitmap: Bitmap,modifier: Modifier = Modifier.fillMaxSize()
){
    Image(bitmap = bitmap.asImageBitmap(), contentDescription = null,modifier,
        contentScale = ContentScale.Crop)
}


@Composable
fun DefaultPreviewAlert() {

}
