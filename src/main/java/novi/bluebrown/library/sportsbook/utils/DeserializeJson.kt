/*
 * Decodes reply bodies as UTF-8 text through one shared Json instance, returning a Result instead
 * of throwing.
 */
package novi.bluebrown.library.sportsbook.utils

import com.github.kittinunf.fuel.core.Body
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Decodes with kotlinx-serialization; the models must be @Serializable.
 */
class DeserializeJson {

    /**
     * T must be reified so its serializer is resolved at the call site. A parse error or a missing
     * required field becomes Result.failure.
     */
    inline fun <reified T> decodeFromBody(bodyData: Body): Result<T> = try {
        Result.success(json.decodeFromString<T>(String(bodyData.toByteArray(), Charsets.UTF_8)))
    } catch (e: Exception) {
        Result.failure(e)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> deserializeObject(data: ByteArray, cls: Class<T>): Result<T> = try {
        // The serializer is looked up from the runtime class, so generic arguments are lost here:
        // a List<X> cannot be requested this way.
        Result.success(json.decodeFromString(json.serializersModule.serializer(cls), String(data, Charsets.UTF_8)) as T)
    } catch (e: Exception) {
        Result.failure(e)
    }

    companion object {
        /**
         * Unknown keys are skipped. A null or unknown enum value for a field with a default takes
         * that default, and lenient mode accepts loosely quoted input.
         */
        val json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            isLenient = true
        }
    }
}
