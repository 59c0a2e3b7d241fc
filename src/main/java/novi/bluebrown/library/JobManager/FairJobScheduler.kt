package novi.bluebrown.library.JobManager

/**
 * Runs the app's queued jobs one at a time, highest priority first (first in, first out among
 * equals). A job id is queued once: queued again (by a new screen), the new job takes the
 * waiting one's place.
 */
class FairJobScheduler {

    private val jobs = mutableListOf<FairJob>()
    private var running: FairJob? = null

    @Synchronized
    fun insertJob(job: FairJob) {
        if (running?.jobId == job.jobId) return
        jobs.removeAll { it.jobId == job.jobId }
        val index = jobs.indexOfFirst { it.priority < job.priority }
        if (index < 0) jobs.add(job) else jobs.add(index, job)
    }

    /**
     * Starts the first queued job unless one is running.
     */
    fun fireJobs() {
        val next = synchronized(this) {
            if (running != null || jobs.isEmpty()) return
            jobs.removeAt(0).also { running = it }
        }
        next.startJob()
    }

    /**
     * Runs job at once, ahead of the queue; the one running is put back at the front. Once job
     * has run, the queue goes on when that one is done.
     */
    fun interruptJob(job: FairJob) {
        synchronized(this) {
            running?.let { jobs.add(0, it) }
            running = job
        }
        job.startJob()
        synchronized(this) { if (running === job) running = null }
    }

    /**
     * Puts job, started or shown while its screen can show nothing (being recreated), back at the
     * front of the queue, where it waits for a live screen's fireJobs.
     */
    @Synchronized
    fun waitForScreen(job: FairJob) {
        if (running === job) running = null
        jobs.add(0, job)
    }

    /**
     * Drops the job (running or queued) and starts the next.
     */
    fun deleteJobAndStartNext(priority: Int, jobId: Int) {
        synchronized(this) {
            if (running?.let { it.jobId == jobId && it.priority == priority } == true) running = null
            jobs.removeAll { it.jobId == jobId && it.priority == priority }
        }
        fireJobs()
    }

    @Synchronized
    fun clearAllJobs() {
        jobs.clear()
        running = null
    }

    companion object {
        val shared = FairJobScheduler()
    }
}
