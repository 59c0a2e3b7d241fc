package norbevel.novi.sportsbook.utils.extensions

/** Adds items to and removes them from the collapsed ones of a list. */
class AddRemoveFromCollapsedDelegate
