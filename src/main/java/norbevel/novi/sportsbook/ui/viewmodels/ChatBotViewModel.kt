/*
 * Fetches the chatbot's message through ChatbotController and exposes it as LiveData. init
 * subscribes to the controller's response, fetchData starts a request, and each successful result
 * is posted to observers registered through observeMessage.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import novi.bluebrown.library.chatbot.ChatbotController
import novi.bluebrown.library.chatbot.MessageResponse

/** The chatbot screen: the chatbot's message for the user, with its link. */
class ChatBotViewModel(application: NovibetApplication, userViewModel: UserViewModel) : BaseViewModel(application) {

    private val chatbotController = ChatbotController()
    private val message = MutableLiveData<MessageResponse>()

    init {
        // A failed request shows no message.
        disposable(chatbotController.response) { result -> result.getOrNull()?.let(message::postValue) }
    }

    fun observeMessage(owner: LifecycleOwner, observer: Observer<MessageResponse>) = message.observe(owner, observer)

    /**
     * The result comes through the subscription made in init, not from this call.
     */
    override fun fetchData() = chatbotController.fetchData()
}
