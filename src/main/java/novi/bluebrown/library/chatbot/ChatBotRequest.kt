/*
 * Calls the chatbot message endpoint and overrides only the path.
 */
package novi.bluebrown.library.chatbot

import novi.bluebrown.library.NoviRequest

class ChatBotRequest : NoviRequest() {
    override val path: String = "api/chatbot/message"
}
