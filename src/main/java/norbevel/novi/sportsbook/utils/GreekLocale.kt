/*
 * The Greek language for Greece, as one shared Locale value.
 */
package norbevel.novi.sportsbook.utils

import java.util.Locale

val greekLocale: Locale = Locale("el", "GR")
