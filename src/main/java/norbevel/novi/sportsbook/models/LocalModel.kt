package norbevel.novi.sportsbook.models

/** The kind of a locally built list row. */
enum class Type {
    WITHDRAWAL_ITEM,
    TRANSACTION_HISTORY_ITEM
}

/**
 * A row built locally from a response: [id] tells rows apart, [compareContent] tells whether a
 * row with the same id changed.
 */
abstract class LocalModel(val type: Type, val id: Int) {
    abstract fun compareContent(other: Any?): Boolean
}
