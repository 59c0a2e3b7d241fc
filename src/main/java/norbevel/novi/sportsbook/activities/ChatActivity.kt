package norbevel.novi.sportsbook.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.ui.viewmodels.ChatBotViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The chat screen ActivityRouter.gotoChatForm opens (action CHAT): the chatbot's message for the
 * user; a tap on it opens the chatbot's link in the web view.
 */
class ChatActivity : AppCompatActivity() {

    private val viewModel: ChatBotViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        val message = findViewById<TextView>(R.id.chatMessage)
        viewModel.observeMessage(this) { reply ->
            message.text = reply.message
            message.setOnClickListener { ActivityRouter.gotoWebViewScreen(this, reply.url) }
        }
        viewModel.fetchData()
    }
}
