/*
 * Coordinates sent with a login as locationInfo latitude and longitude.
 */
package novi.bluebrown.library.account.models

data class LocationInfos(val latitude: Double, val longitude: Double)
