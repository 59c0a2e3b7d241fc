package norbevel.novi.sportsbook.models

import android.text.SpannableString
import norbevel.novi.sportsbook.fragments.BottomMessageFragment
import norbevel.novi.sportsbook.fragments.SingleButtonType

/**
 * What a [BottomMessageFragment] shows. termsAction is a message resource with the resources of
 * its two linked parts (terms, privacy policy), used in place of infoText when termsActionText is
 * set; hyperTextAndAction is a text, the part of it that is a link and what the link does. The
 * collapse action runs when the user closes the sheet.
 */
data class BottomMessageModel(
    val userHasIcon: Boolean = false,
    val title: String? = null,
    val infoText: String? = null,
    val infoText2: String? = null,
    val termsActionText: Boolean = false,
    val termsAction: Pair<Int, Pair<Int, Int>>? = null,
    val leftActionTextAndAction: Pair<String?, (BottomMessageFragment) -> Unit>? = null,
    val rightActionTextAndAction: Pair<String?, (BottomMessageFragment) -> Unit>? = null,
    val singleActionText: SingleButtonType? = null,
    val sheetCollapseAction: ((Unit) -> Unit)? = null,
    val hyperTextAndAction: Triple<SpannableString, String?, (Unit) -> Unit>? = null,
    val isDismissible: Boolean = true
)
