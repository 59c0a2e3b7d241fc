package norbevel.novi.sportsbook

import android.app.Application

class NovibetApplication : Application()
