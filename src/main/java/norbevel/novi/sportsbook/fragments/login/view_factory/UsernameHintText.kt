/*
 * Renders the hint for a username field as full-width, grey, 14 sp Open Sans text read from the
 * model's hint string resource, and is invoked like a composable through its invoke operator. It
 * matches the password hint except for an explicit start alignment.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.login.viewitem.UserNameInputModel
import norbevel.novi.sportsbook.ui.views.openSansFamily

class UsernameHintText(private val item: UserNameInputModel) {
    @Composable
    operator fun invoke() {
        // Because of fillMaxWidth, TextAlign.Start pins each line to the leading edge of the full
        // width, which is left in left-to-right layouts and right in right-to-left ones. The
        // wrapped height and visible overflow let long hints run onto more lines.
        Text(
            text = stringResource(item.hint),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = colorResource(id = R.color.colorPrimaryGreyDarkOpaque),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = openSansFamily,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Visible,
        )
    }
}
