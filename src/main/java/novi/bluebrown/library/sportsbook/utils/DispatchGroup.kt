package novi.bluebrown.library.sportsbook.utils

/**
 * Waits for a set of tasks: each task enters before it starts and leaves when it ends. The block
 * given to notify runs once no task is left (at once when none entered), and only once.
 */
class DispatchGroup {

    private var count = 0
    private var onEmpty: (() -> Unit)? = null

    @Synchronized
    fun enter() {
        count++
    }

    fun leave() {
        val block = synchronized(this) {
            if (count > 0) count--
            if (count == 0) onEmpty.also { onEmpty = null } else null
        }
        block?.invoke()
    }

    fun notify(block: () -> Unit) {
        val runNow = synchronized(this) {
            if (count == 0) true else false.also { onEmpty = block }
        }
        if (runNow) block()
    }
}
