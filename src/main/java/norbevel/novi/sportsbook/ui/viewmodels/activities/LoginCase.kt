/*
 * Declares an enum whose only constant is Poker.
 */
package norbevel.novi.sportsbook.ui.viewmodels.activities

enum class LoginCase {

    Poker
}
