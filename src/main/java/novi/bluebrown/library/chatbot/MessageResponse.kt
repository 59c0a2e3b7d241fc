/*
 * A chatbot reply: the message text and an optional link.
 */
package novi.bluebrown.library.chatbot

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(val message: String? = null, val url: String? = null)
