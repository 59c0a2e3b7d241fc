package norbevel.novi.sportsbook.storage

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The app's own stored values, kept in shared preferences of the context Koin was started with.
 */
object LocalStorage : KoinComponent {

    private val prefs: SharedPreferences
        get() = get<Context>().getSharedPreferences("local_storage", Context.MODE_PRIVATE)

    val user = UserStorage()
    val preferences = PreferencesStorage()
    val pinnedBets = PinnedBetsStorage()

    /** The encrypted refresh token used for auto login, and whether login by fingerprint is on. */
    class UserStorage {
        fun getRefreshToken(): String? = prefs.getString(REFRESH_TOKEN, null)

        fun getFingerPrint(): Boolean = prefs.getBoolean(FINGER_PRINT, false)

        /** The second value is the fingerprint flag handed over by the login. */
        fun putCredentials(refreshToken: String?, rememberMe: Boolean) {
            prefs.edit().putString(REFRESH_TOKEN, refreshToken).putBoolean(FINGER_PRINT, rememberMe).apply()
        }

        fun clearCredentials() {
            prefs.edit().remove(REFRESH_TOKEN).remove(FINGER_PRINT).apply()
        }
    }

    /** fundsVisibility is true when the funds are hidden (incognito). */
    class PreferencesStorage {
        val fundsVisibility: Boolean
            get() = prefs.getBoolean(FUNDS_VISIBILITY, false)

        fun putFundsVisibility(hidden: Boolean) {
            prefs.edit().putBoolean(FUNDS_VISIBILITY, hidden).apply()
        }
    }

    /** The ids of the open bets the user pinned to the top of the list. */
    class PinnedBetsStorage {
        var updatedPinnedOpenBets: Set<String>?
            get() = prefs.getStringSet(PINNED_OPEN_BETS, null)
            set(value) {
                prefs.edit().putStringSet(PINNED_OPEN_BETS, value).apply()
            }
    }

    private const val PINNED_OPEN_BETS = "pinned_open_bets"
    private const val REFRESH_TOKEN = "refresh_token"
    private const val FINGER_PRINT = "finger_print"
    private const val FUNDS_VISIBILITY = "funds_visibility"
}
