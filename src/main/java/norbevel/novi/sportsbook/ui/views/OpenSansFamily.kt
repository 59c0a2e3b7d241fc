/*
 * One Compose font family, so Open Sans text takes the font file whose weight matches the style it
 * asks for.
 */
package norbevel.novi.sportsbook.ui.views

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import norbevel.novi.sportsbook.R

val openSansFamily = FontFamily(
    Font(R.font.open_sans_regular, FontWeight.Normal),
    Font(R.font.open_sans_semibold, FontWeight.SemiBold),
    Font(R.font.open_sans_bold, FontWeight.Bold)
)
