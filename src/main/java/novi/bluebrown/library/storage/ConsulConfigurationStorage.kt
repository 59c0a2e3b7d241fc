package novi.bluebrown.library.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import novi.bluebrown.library.BaseController

/**
 * The feature flags from the configuration service, fetched once and kept for the run.
 */
class ConsulConfigurationStorage {

    @Volatile
    private var featureFlags: FeatureFlagsConfig? = null

    /**
     * The flags fetched so far, without waiting for the network. allowOffline also accepts
     * flags kept from an earlier fetch that failed to refresh; there is only the run's copy.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getFeatureFlagsSync(allowOffline: Boolean): FeatureFlagsConfig? = featureFlags

    /**
     * The flags, fetched first when none are held yet; emits null when the fetch fails.
     */
    val featureFlagsAsync: Flow<FeatureFlagsConfig?>
        get() = flow { emit(featureFlags ?: fetch()) }.flowOn(Dispatchers.IO)

    private fun fetch(): FeatureFlagsConfig? {
        val controller = BaseController()
        val request = FeatureFlagsRequest()
        return runCatching { controller.doRequest(request).blockingGet() }.getOrNull()
            ?.let { controller.deserializer.deserialize<FeatureFlagsConfig>(it, request).getOrNull() }
            ?.also { featureFlags = it }
    }

    companion object {
        val shared = ConsulConfigurationStorage()
    }
}
