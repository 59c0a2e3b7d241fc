/*
 * Renders the hint for a password field as full-width, grey, 14 sp Open Sans text taken from the
 * model's hint string resource id. Callers hold an instance and call it like a composable function
 * through its invoke operator.
 */
package norbevel.novi.sportsbook.fragments.login.view_factory

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.login.viewitem.PasswordInputModel
import norbevel.novi.sportsbook.ui.views.openSansFamily

class PasswordHintText(private val item: PasswordInputModel) {
    @Composable
    operator fun invoke() {
        // The height wraps the text and overflow stays visible, so a long hint grows downward over
        // extra lines instead of being clipped or ellipsized.
        Text(
            text = stringResource(item.hint),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = colorResource(id = R.color.colorPrimaryGreyDarkOpaque),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = openSansFamily,
            overflow = TextOverflow.Visible,
        )
    }
}
