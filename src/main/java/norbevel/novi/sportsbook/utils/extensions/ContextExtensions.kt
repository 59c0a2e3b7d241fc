package norbevel.novi.sportsbook.utils.extensions

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

/** The activity (or other lifecycle owner) behind this context, if any. */
fun Context.lifecycleOwner(): LifecycleOwner? {
    var context: Context? = this
    while (context != null) {
        if (context is LifecycleOwner) return context
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}
