/*
 * Renders the caption of a registration dropdown option as dark primary-coloured, 14 sp Open Sans
 * text inside a Row.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.ui.views.openSansFamily
import novi.bluebrown.library.account.models.RegisterOptionModel

@Composable
fun RowScope.DropDownItemCaption(item: RegisterOptionModel) {
    // A string resource id wins over the raw caption, and it is resolved during composition so it
    // follows the current locale. If both are null, the text is empty.
    val caption = item.captionRes?.let { stringResource(it) } ?: item.caption.orEmpty()
    Text(
        text = caption,
        color = colorResource(id = R.color.colorPrimaryDark),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = openSansFamily
    )
}
