// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served:
// no events leave the device; the instance id is this installation's Android id.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAnalytics private constructor(private val context: Context) {

    val appInstanceId: Task<String>
        get() = Tasks.forResult(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))

    fun setUserId(id: String?) {}

    fun logEvent(name: String, params: Bundle?) {}

    companion object {
        fun getInstance(context: Context) = FirebaseAnalytics(context.applicationContext)
    }
}
