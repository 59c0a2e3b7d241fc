package novi.bluebrown.library.JobManager

/**
 * A job made of a plain block.
 */
class JobWrapper(override val priority: Int, override val jobId: Int, val jobData: () -> Unit) : FairJob {
    override fun startJob() = jobData()
}
