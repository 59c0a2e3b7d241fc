/*
 * Four HTTP statuses by name, each carrying its numeric code as value.
 */
package novi.bluebrown.library.http_exceptions

enum class HttpStatusCode(val value: Int) {
    SUCCESS(200),
    BADREQUEST(400),
    UNAUTHORIZED(401),
    NOTFOUND(404)
}
