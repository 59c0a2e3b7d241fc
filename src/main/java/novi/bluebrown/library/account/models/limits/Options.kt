package novi.bluebrown.library.account.models.limits

import androidx.annotation.StringRes

/**
 * One value of a limit with its caption: the server's text, or for the options the app adds
 * itself a string resource (captionRes).
 */
data class Options(val value: Int? = null, val caption: String? = null) {

    @StringRes
    var captionRes: Int? = null
        private set

    constructor(value: Int?, @StringRes caption: Int) : this(value, null as String?) {
        captionRes = caption
    }
}
