// Stand-in for the string helper of the Jumio SDK's core (com.jumio.core.util), which is not served.
package com.jumio.core.util

/** Runs [block] with the text when it is neither null nor empty. */
inline fun String?.isNotNullOrEmpty(block: (String) -> Unit) {
    if (!isNullOrEmpty()) block(this)
}
