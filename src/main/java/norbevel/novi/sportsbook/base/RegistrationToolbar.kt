package norbevel.novi.sportsbook.base

/** The registration screens' toolbar: the defaults, with back navigation. */
class RegistrationToolbar : ToolbarType()
