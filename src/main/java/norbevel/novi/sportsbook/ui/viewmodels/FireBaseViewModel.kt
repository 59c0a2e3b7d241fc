/*
 * Compares the version code published in Firebase Remote Config with the installed app's version
 * code. fetchData starts the check, and showUpdate carries the answer to the screen.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.MutableLiveData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** Tells the screen to offer an update when remote config names a newer version than the installed one. */
class FireBaseViewModel(application: NovibetApplication, contentResolver: ContentResolver) :
    BaseViewModel(application) {

    val showUpdate = MutableLiveData<Boolean>()

    override fun fetchData() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Only a successful fetch posts a value, so a failed fetch leaves showUpdate as it was.
        remoteConfig.fetchAndActivate().addOnSuccessListener {
            val installed = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
            // Example: remote 120 against installed 118 posts true. A key missing from Remote
            // Config reads as 0, so it posts false.
            showUpdate.postValue(remoteConfig.getLong(LATEST_VERSION_CODE) > installed)
        }
    }

    companion object {
        const val LATEST_VERSION_CODE = "android_latest_version_code"
    }
}
