/*
 * Supplies a new byte stream over the JSON text of a possibly null object, for use as a readable
 * request body.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import java.io.InputStream

internal class CashOutBodyStream(
    private val data: JsonObject?
): () -> InputStream {
    override fun invoke(): InputStream {
        // A null object becomes the text "null", because Kotlin's toString on a null receiver
        // returns that word.
        return ByteArrayInputStream(data.toString().toByteArray())
    }
}
