/*
 * Describes a sessionless GET request for team statistics. It is sent to the sportsbook base URL,
 * and its path combines the configured sports content group id with the given bet context id.
 */
package novi.bluebrown.library.sportsbook.request.specialCompetition

import novi.bluebrown.library.ConnectionManagerStorage
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.sportsbook.SportBookStorage

class TeamStatisticsForTeamsRequest(betContextId:Int) : NoviRequest(){
    override var method: Method
        get() = Method.GET
        set(value) {}
    /**
     * The path is computed once, at construction. Later changes to SportBookStorage do not affect
     * an existing instance.
     */
    override var path: String ="marketviews/statistics/${getContentGroupId()}/${betContextId}/teams"

    private fun getContentGroupId() : Int? {
        // If any link in this chain is null, the result is null.
        return SportBookStorage.configuration?.content?.contentGroups?.sportsContentGroupId
    }

    override var sessionLess: Boolean
        get() = true
        set(value) {}
    override val baseUrl: String
        get() = ConnectionManagerStorage.shared.baseSBUrl
}
