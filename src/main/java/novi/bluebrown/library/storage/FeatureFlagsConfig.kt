package novi.bluebrown.library.storage

/**
 * The app's feature flags as the configuration service serves them: {"flags":{"name":true}}.
 */
data class FeatureFlagsConfig(val flags: Map<String, Boolean>? = null) {

    fun getFeatureFlag(name: String): Boolean? = flags?.get(name)
}
