/*
 * Names five bet-update modes; no behaviour or data is attached.
 */
package norbevel.novi.sportsbook.models

enum class UpdateBetsType {
    REFRESH, FETCHORUPDATE, UPDATE, CLEAR, FETCH
}
