package novi.bluebrown.library.utils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A list that may be changed while it is walked, from any thread.
 */
class ConcurrentArrayList<T> : CopyOnWriteArrayList<T>() {

    fun concurrentForeach(action: (T) -> Unit) {
        iterator().forEach(action)
    }
}
