package norbevel.novi.sportsbook.models.novileague

/** The row shown in place of an answers history that has no entries. */
class NoDataHistoryModel
