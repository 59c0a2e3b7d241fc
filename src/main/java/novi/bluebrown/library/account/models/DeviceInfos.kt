/*
 * The device's OS and vendor, sent with a login as deviceInfo.
 */
package novi.bluebrown.library.account.models

data class DeviceInfos(val OS: String, val vendor: String)
