// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served:
// nothing is fetched, so every key reads the SDK's default value (0 for a number).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getLong(key: String): Long = 0L

    companion object {
        private val instance = FirebaseRemoteConfig()
        @JvmStatic fun getInstance(): FirebaseRemoteConfig = instance
    }
}
