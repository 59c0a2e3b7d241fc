package norbevel.novi.sportsbook.utils.delegates

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Looks up colour resources for code that holds no context; null when the colour is missing. */
interface GetColorDelegate {
    fun getColor(@ColorRes resId: Int): Int?
}

class GetColorDelegateImpl(private val context: Context) : GetColorDelegate {
    override fun getColor(resId: Int): Int? =
        runCatching { ContextCompat.getColor(context, resId) }.getOrNull()
}
