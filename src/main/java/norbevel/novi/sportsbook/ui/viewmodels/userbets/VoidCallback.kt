/*
 * Gives a shorter name to a function type that takes nothing and returns nothing.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

typealias VoidCallback = () -> Unit
