// Stand-in for the Jumio SDK's default verification screen (com.jumio.defaultui.JumioActivity),
// which is not served: it captures nothing and at once returns a result built from the token and
// data center it was started with (no token: an error result).
package com.jumio.defaultui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jumio.sdk.result.JumioError
import com.jumio.sdk.result.JumioResult

class JumioActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = intent.getStringExtra(EXTRA_TOKEN)
        val dataCenter = intent.getStringExtra(EXTRA_DATACENTER)
        val result = if (token.isNullOrBlank()) {
            JumioResult(null, null, false, JumioError("NO_TOKEN"))
        } else {
            JumioResult("account-$token", "workflow-$dataCenter-$token", true, null)
        }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, result))
        finish()
    }

    companion object {
        const val EXTRA_TOKEN = "com.jumio.defaultui.JumioActivity.EXTRA_TOKEN"
        const val EXTRA_DATACENTER = "com.jumio.defaultui.JumioActivity.EXTRA_DATACENTER"
        const val EXTRA_RESULT = "com.jumio.defaultui.JumioActivity.EXTRA_RESULT"
    }
}
