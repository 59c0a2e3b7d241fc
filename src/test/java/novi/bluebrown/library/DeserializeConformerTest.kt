/*
 * Tests DeserializeConformer and BaseController's deserializer on canned fuel responses, along
 * with the base URL a request picks up from ConnectionManagerStorage. reply wraps a JSON string in
 * a fuel body and a 200 response. The cases cover choosing the user subtype from the JSON, a
 * malformed body and empty bodies.
 */
package novi.bluebrown.library

import com.github.kittinunf.fuel.core.Body
import com.github.kittinunf.fuel.core.Headers
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.requests.DefaultBody
import java.io.ByteArrayInputStream
import java.net.URL
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.GenericApiResponse
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.account.models.GuestUserModel
import novi.bluebrown.library.account.models.UserModel
import novi.bluebrown.library.account.request.SuspensionUpdateRequest
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeserializeConformerTest {

    private fun reply(json: String): Pair<Body, Response> {
        val bytes = json.toByteArray()
        // asRepeatable lets the deserializer read the same bytes more than once.
        val body = DefaultBody.from({ ByteArrayInputStream(bytes) }, { bytes.size.toLong() }).asRepeatable()
        return Pair(body, Response(URL("http://localhost/x"), 200, "OK", Headers(), bytes.size.toLong(), body))
    }

    @Test
    fun gsonReadsTheUserAsSignedInOrGuest() {
        val gson = BaseController().deserializer
        // profileId 7 with isAuthenticated true comes back as UserModel, and profileId -1 with
        // false comes back as GuestUserModel.
        val user = gson.deserialize<GenericUserModel>(reply("""{"profileId":7,"isAuthenticated":true,"sessionId":"s"}"""))
        val guest = gson.deserialize<GenericUserModel>(reply("""{"profileId":-1,"isAuthenticated":false,"sessionId":"s"}"""))
        assertTrue(user.getOrThrow() is UserModel)
        assertEquals(7, user.getOrThrow().profileId)
        assertTrue(guest.getOrThrow() is GuestUserModel)
    }

    @Test
    fun failuresBecomeOneGenericErrorAndEmptyBodiesAnEmptyResponse() {
        val json = DeserializeConformer(DeserializeConformer.Type.DeserializeJson)
        assertEquals(true, json.deserialize<GenericApiResponse>(reply("""{"success":true}""")).getOrThrow().success)
        // Truncated JSON fails, and the failure carries the fixed message asserted below, not the
        // parser's own text.
        val bad = json.deserialize<GenericApiResponse>(reply("""{"success":"""), SuspensionUpdateRequest())
        assertEquals("Deserialzed error", bad.exceptionOrNull()?.message)
        val gson = DeserializeConformer(DeserializeConformer.Type.DeserializeGson)
        // An empty body succeeds only as EmptyResponse; read as GenericApiResponse, it is a
        // failure.
        assertTrue(gson.deserialize<EmptyResponse>(reply("")).getOrThrow() is EmptyResponse)
        assertTrue(gson.deserialize<GenericApiResponse>(reply("")).isFailure)
    }

    @Test
    fun requestsGoToTheConfiguredBaseUrl() {
        // The request reads baseUrl from the shared storage, so a request created after the
        // setting reports the new value.
        ConnectionManagerStorage.shared.baseUrl = "http://gateway.test/"
        val request = SuspensionUpdateRequest()
        assertEquals("http://gateway.test/", request.baseUrl)
        assertEquals(NoviRequest.Method.POST, request.method)
    }
}
