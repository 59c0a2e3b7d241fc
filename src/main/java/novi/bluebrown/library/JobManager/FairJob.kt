package novi.bluebrown.library.JobManager

/**
 * A pop-up or step the app queues on FairJobScheduler: higher priority runs first, jobId names
 * it. The job calls FairJobScheduler.deleteJobAndStartNext with both when it is done.
 */
interface FairJob {
    val priority: Int
    val jobId: Int
    fun startJob()
}
