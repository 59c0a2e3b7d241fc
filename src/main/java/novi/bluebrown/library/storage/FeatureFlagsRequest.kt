/*
 * A session-less request for the feature flags, which ConsulConfigurationStorage.fetch sends and
 * decodes.
 */
package novi.bluebrown.library.storage

import novi.bluebrown.library.NoviRequest

class FeatureFlagsRequest : NoviRequest() {
    override val path: String = "nat/config/api/GetFeatureFlags"
    override val sessionLess: Boolean = true
}
