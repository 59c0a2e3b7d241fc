/*
 * Holds three prebuilt composable lambdas for the registration screens: a small loading spinner
 * and two uppercase one-line labels. As vals on a singleton object, each lambda is created once
 * and the same instance is handed to every caller. The two label lambdas take a RowScope receiver,
 * so they fit any slot that expects row content.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import norbevel.novi.sportsbook.R

internal object ComposableSingletonsRegistrationComposables {

    /**
     * Passes no progress value, so the 16dp spinner with its 2dp stroke is indeterminate and keeps
     * turning until removed.
     */
    internal val lambda1: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = colorResource(id = R.color.colorPetrolDark),
            strokeWidth = 2.dp
        )
    }

    /**
     * Uppercases the string after it is resolved. Ellipsis with maxLines 1 cuts a long translation
     * short instead of letting it wrap.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.toolbar_user_login).uppercase(),
            color = colorResource(id = R.color.colorWhite),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }


    /**
     * Same styling as lambda2 apart from the text and the grey colour in place of white.
     */
    internal val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.login_btn_register).uppercase(),
            color = colorResource(id = R.color.colorPrimaryGreyDark),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
