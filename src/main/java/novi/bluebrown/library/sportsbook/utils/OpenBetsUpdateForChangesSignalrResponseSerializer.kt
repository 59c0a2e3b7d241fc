/*
 * Chooses the response model a SignalR open-bets update is decoded into, keyed on the integer
 * "statusCode" field rather than a type string. Four HttpStatusCode values are handled. Any other
 * code, or a missing field, throws instead of producing a generic SignalRResponse.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import novi.bluebrown.library.http_exceptions.HttpStatusCode
import novi.bluebrown.library.signalr.io.SignalRResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrBadRequestResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrNotFoundResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrSuccessResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrUnauthorizedResponse

internal object OpenBetsUpdateForChangesSignalrResponseSerializer :
    JsonContentPolymorphicSerializer<SignalRResponse>(SignalRResponse::class) {

  /**
   * jsonPrimitive.int needs the field's content to be an integer; a non-integer value throws while
   * the code is read, before any branch is tested.
   */
  override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SignalRResponse> =
      when (element.jsonObject["statusCode"]?.jsonPrimitive?.int) {
          // Codes are compared with each HttpStatusCode entry's value in order. For example, a
          // statusCode equal to HttpStatusCode.NOTFOUND.value passes the first three branches and
          // decodes as the not-found response.
          HttpStatusCode.SUCCESS.value -> OpenBetsUpdateForChangesSignalrSuccessResponse.serializer()
          HttpStatusCode.UNAUTHORIZED.value ->
            OpenBetsUpdateForChangesSignalrUnauthorizedResponse.serializer()
          HttpStatusCode.BADREQUEST.value ->
            OpenBetsUpdateForChangesSignalrBadRequestResponse.serializer()
          HttpStatusCode.NOTFOUND.value ->
            OpenBetsUpdateForChangesSignalrNotFoundResponse.serializer()
          else ->
            throw Exception("ERROR: No Serializer found for ${this::class.java.name}. Serialization failed.")
      }
}
