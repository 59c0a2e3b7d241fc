package norbevel.novi.sportsbook.models

/** The footer row at the end of the live-event page; its text comes from the footer extension. */
class EventFooterViewModel
