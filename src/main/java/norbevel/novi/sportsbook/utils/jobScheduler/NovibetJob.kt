package norbevel.novi.sportsbook.utils.jobScheduler

import novi.bluebrown.library.JobManager.FairJob

/** A screen of the app's pop-up queue (a dialog or sheet shown in its turn). */
interface NovibetJob : FairJob
