/*
 * Names library error cases, each tied to a fixed integer code.
 */
package novi.bluebrown.library

enum class ExceptionsCode(val code: Int) {
    TOKENNOTFOUND(1001),
    LOCATIONNOTFOUND(1002)
}
