// Stand-in for the iovation FraudForce SDK (com.iovation.mobile.android.FraudForceManager), which is
// not served: the device "black box" is this installation's Android id.
package com.iovation.mobile.android

import android.content.Context
import android.provider.Settings

class FraudForceManager private constructor() {

    fun getBlackbox(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    companion object {
        private val instance = FraudForceManager()
        fun getInstance() = instance
    }
}
