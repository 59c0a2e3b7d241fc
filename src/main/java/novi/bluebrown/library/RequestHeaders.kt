/*
 * Header names for requests; each constant's value is the wire name, spelled exactly like the
 * constant.
 */
package novi.bluebrown.library

enum class RequestHeaders(val value: String) {
    Cookie("Cookie"),
    CountrySysname("CountrySysname"),
    CurrencySysname("CurrencySysname"),
    Channel("Channel"),
    ApplicationName("ApplicationName"),
    StateSysname("StateSysname"),
    DomainKey("DomainKey"),
    CmsKey("CmsKey")
}
