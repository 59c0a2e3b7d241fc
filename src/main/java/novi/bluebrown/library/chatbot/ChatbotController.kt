/*
 * Sends the chatbot request through doRequest, failing it after ten seconds, and publishes each
 * outcome as a Result on response. The optional callback runs before anything is published, and
 * errors are also passed to handleException.
 */
package novi.bluebrown.library.chatbot

import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import novi.bluebrown.library.BaseController

class ChatbotController(val callback: ((Pair<Int?, Long>) -> Unit)? = null) :
    BaseController() {

    private val request = ChatBotRequest()
    /**
     * PublishSubject does not replay past values, so subscribers must attach before fetchData
     * emits.
     */
    var response: PublishSubject<Result<MessageResponse>> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        val singleDisposable = doRequest(request)
            .timeout(10, TimeUnit.SECONDS)
            .subscribe { t, err ->
                // Reports the HTTP status code and the time the response arrived
                callback?.invoke(Pair(t?.second?.statusCode, System.currentTimeMillis()))
                if (err != null) {
                    response.onNext(Result.failure(err))
                    handleException(err)
                } else {
                    response.onNext(
                        deserializer.deserializeWithDeserializeStrategy<MessageResponse>(t!!, request)
                    )
                }
            }
        disposable.add(singleDisposable)
    }
}
