package norbevel.novi.sportsbook.utils.extensions

import java.lang.ref.WeakReference

/** A weak reference to this value. */
fun <T> T.weakSelf(): WeakReference<T> = WeakReference(this)
