package norbevel.novi.sportsbook.utils.webclients

import android.webkit.WebChromeClient

/** The app's web views' chrome client: the platform's default behaviour. */
class NoviChromeWebClient : WebChromeClient()
