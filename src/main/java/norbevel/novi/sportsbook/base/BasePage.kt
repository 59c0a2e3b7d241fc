package norbevel.novi.sportsbook.base

/**
 * A page of market lists that are loaded apart: each loaded list is handed to the page with the
 * id of its group and the class of its items, and the page puts it in its slot.
 */
abstract class BasePage {
    abstract fun <T : Any> insertData(page: Int, value: List<T>, className: T)
}
