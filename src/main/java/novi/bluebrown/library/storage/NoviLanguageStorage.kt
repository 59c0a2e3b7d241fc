package novi.bluebrown.library.storage

import java.util.Locale

/**
 * The language the user chose for the app; the device's until then.
 */
class NoviLanguageStorage {

    var localAppLanguage: String? = null
        @JvmName("assignLocalAppLanguage") set

    fun setLocalAppLanguage(language: String?) {
        localAppLanguage = language
    }

    val getAppLocaleOrDefault: Locale
        get() = localAppLanguage?.let { Locale(it) } ?: Locale.getDefault()

    fun getLanguage(): String = getAppLocaleOrDefault.language

    companion object {
        val shared = NoviLanguageStorage()
    }
}
