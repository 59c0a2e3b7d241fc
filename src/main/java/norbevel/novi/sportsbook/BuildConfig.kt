package norbevel.novi.sportsbook

/** The build's constants: its flavor, and whether this country's build shows the NBA special view. */
object BuildConfig {
    const val FLAVOR = "mainsite"
    const val HasNBASpecialViewInThisCountry = false
}
