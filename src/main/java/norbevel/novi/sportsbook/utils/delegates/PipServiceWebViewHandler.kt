package norbevel.novi.sportsbook.utils.delegates

/** The web view the picture-in-picture service shows (one for the process). */
class PipServiceWebViewHandler
