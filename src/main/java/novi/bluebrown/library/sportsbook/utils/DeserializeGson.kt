package novi.bluebrown.library.sportsbook.utils

import com.github.kittinunf.fuel.core.Body
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.InputStream
import java.io.InputStreamReader
import novi.bluebrown.library.account.models.GenericUserModel

/**
 * Decodes with Gson; a GenericUserModel is read as a UserModel or a GuestUserModel. An empty
 * body decodes to null, which the callers treat as a failure (or as EmptyResponse).
 */
class DeserializeGson {

    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(GenericUserModel::class.java, GenericUserModel.Deserializer())
        .create()

    inline fun <reified T> decodeFromBody(bodyData: Body): Result<T> = try {
        Result.success(gson.fromJson<T>(InputStreamReader(bodyData.toStream(), Charsets.UTF_8), object : TypeToken<T>() {}.type))
    } catch (e: Exception) {
        Result.failure(e)
    }

    fun <T> deserializeObject(data: InputStream, cls: Class<T>): Result<T> = try {
        Result.success(gson.fromJson(InputStreamReader(data, Charsets.UTF_8), cls))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
