/*
 * Supplies a Gson JsonObject as a request body stream.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import com.google.gson.JsonObject

import java.io.InputStream

class SignalRUpdateBody(private val data: JsonObject) : () -> InputStream  {
    override fun invoke(): InputStream {
        // Each call serializes the object's current contents into a new UTF-8 stream, so the body
        // can be read again.
        return data.toString().toByteArray().inputStream()
    }

}
