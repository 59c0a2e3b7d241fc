// Stand-in for the Optimove Android SDK (com.optimove.android.Optimove), which is not served:
// the calls the app makes, kept in memory (the last user and the events reported).
package com.optimove.android

class Optimove private constructor() {
    var userId: String? = null
        private set
    val reportedEvents = mutableListOf<Pair<String?, Map<String, Any?>?>>()

    fun reportEvent(eventName: String?, parameters: Map<String, Any?>?) {
        reportedEvents.add(eventName to parameters)
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun signOutUser() {
        userId = null
    }

    companion object {
        private val instance = Optimove()
        @JvmStatic fun getInstance(): Optimove = instance
    }
}
