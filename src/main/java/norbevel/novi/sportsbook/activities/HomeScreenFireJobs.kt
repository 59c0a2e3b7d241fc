/*
 * After a two-second wait, sets up the home screen's start-up pop-ups for a signed-in user, then
 * tells the shared job scheduler to run its queued jobs.
 */
package norbevel.novi.sportsbook.activities

import androidx.fragment.app.FragmentActivity
import norbevel.novi.sportsbook.fragments.compose.TermsAndConditionsFragment
import norbevel.novi.sportsbook.utils.jobScheduler.NovibetJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.storage.ConsulConfigurationStorage

/**
 * Fires the jobs
 */
suspend fun CoroutineScope.fireJobs(user: GenericUserModel, screen: HomeScreen) {
	if (!isActive) return
	
	// If the scope is cancelled during this wait, the function ends and no jobs are fired.
	delay(2000)
	
	if (user.isAuthenticated == true) {
		// The terms dialog is created and queued only once, and only when account storage asks for
		// user pop-ups.
		if (screen.userPopupDialogUrl == null) {
			if (NoviAccountStorage.shared.openUserPopUps == true) {
				// Initialize the dialog
				screen.userPopupDialogUrl =
					TermsAndConditionsFragment.show(screen as FragmentActivity)
				// Queue it in the job scheduler
				FairJobScheduler.shared.insertJob(screen.userPopupDialogUrl!! as NovibetJob)
			}
		}
		
		screen.showResetPasswordPopUp()
		screen.showUserAlertDialog()
		screen.amlConformer.showAMLRiskFragment(user.showAMLMedium)
		screen.amlConformer.showAMLThresholdFragment(user.showAMLThressHold)
		
		
		// A null config or a missing or false flag skips the survey hint.
		val featureFlagConfig = ConsulConfigurationStorage.shared.getFeatureFlagsSync(false)
		if (featureFlagConfig?.getFeatureFlag("survey_tell_us_your_opinion") == true) {
			screen.showSurveyHint()
		}
		
		screen.showRegistrationLimits()
	}
	// Runs whether or not the user is authenticated.
	FairJobScheduler.shared.fireJobs()
}
