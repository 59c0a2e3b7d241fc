/*
 * Hosts KycFragmentMx in the kycContainer of its layout.
 */
package norbevel.novi.sportsbook.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import norbevel.novi.sportsbook.R

/** The KYC screen ActivityRouter.goToKyc opens: it shows [KycFragmentMx]. */
class KycActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc_host)
        // This runs only on a fresh start, so after recreation the restored fragment keeps its
        // state instead of being replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.kycContainer, KycFragmentMx()).commitNow()
        }
    }
}
