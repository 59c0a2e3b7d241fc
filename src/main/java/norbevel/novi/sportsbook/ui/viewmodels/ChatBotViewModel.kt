package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The chatbot screen. */
class ChatBotViewModel(application: NovibetApplication, userViewModel: UserViewModel) : BaseViewModel(application)
