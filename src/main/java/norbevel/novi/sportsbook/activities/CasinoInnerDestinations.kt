package norbevel.novi.sportsbook.activities

/**
 * The casino screen a link or push opens inside the casino section; its name is the
 * CasinoActivity.INNER_TAB extra. noroot opens none.
 */
enum class CasinoInnerDestinations {
    noroot,
    casino,
    liveCasino,
    noviladies,
    promotions,
    calendar,
    roadmap,
    shortTermPromotion,
}
