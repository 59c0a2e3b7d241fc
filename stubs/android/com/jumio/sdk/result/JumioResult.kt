// Stand-in for the Jumio SDK's verification result (com.jumio.sdk.result.JumioResult), which is
// not served: the fields the app reads.
package com.jumio.sdk.result

import java.io.Serializable

data class JumioError(val code: String) : Serializable

data class JumioResult(
    val accountId: String?,
    val workflowExecutionId: String?,
    val isSuccess: Boolean,
    val error: JumioError?,
) : Serializable
