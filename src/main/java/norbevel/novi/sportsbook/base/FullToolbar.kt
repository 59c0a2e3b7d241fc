package norbevel.novi.sportsbook.base

/** The home screen's toolbar: the defaults. */
class FullToolbar : ToolbarType()
