package novi.norbevel.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable
import novi.norbevel.library.signalr.io.SignalRResponse
import novi.norbevel.library.sportsbook.utils.OpenBetsUpdateForChangesSignalrResponseSerializer

// Polymorphic response; the concrete subtype is picked by the custom serializer
@Serializable(with = OpenBetsUpdateForChangesSignalrResponseSerializer::class)
internal sealed class OpenBetsUpdateForChangesSignalrResponse : SignalRResponse()
