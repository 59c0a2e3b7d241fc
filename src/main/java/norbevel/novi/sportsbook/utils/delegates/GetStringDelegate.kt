package norbevel.novi.sportsbook.utils.delegates

import android.content.Context
import androidx.annotation.StringRes

/** Looks up string resources for code that holds no context. */
interface GetStringDelegate {
    fun getString(@StringRes resId: Int): String
}

class GetStringDelegateImpl(private val context: Context) : GetStringDelegate {
    override fun getString(resId: Int): String = context.getString(resId)
}
