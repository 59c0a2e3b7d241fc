package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable
import novi.bluebrown.library.signalr.io.SignalRResponse
import novi.bluebrown.library.sportsbook.utils.OpenBetsUpdateForChangesSignalrResponseSerializer

// Polymorphic response; the concrete subtype is picked by the custom serializer
@Serializable(with = OpenBetsUpdateForChangesSignalrResponseSerializer::class)
sealed class OpenBetsUpdateForChangesSignalrResponse : SignalRResponse()
