/*
 * Turns player prediction history into one flat list of display rows, with header models and item
 * models in the order they should be shown, for either a single question or a challenge. Each
 * overload returns only the no-data model when it has nothing to show, and otherwise starts with
 * the plain "users answers" header. The challenge overload puts primary entries under their own
 * header, built by manageScore, and then secondary entries under a scorer header, built by
 * manageScorer. Captions and prediction names are split on "-" into a first and a second part.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.local.PlayerHistoryLocal
import norbevel.novi.sportsbook.models.local.PlayerHistoryPrimaryLocal
import norbevel.novi.sportsbook.models.novileague.HistoryHeaderModel
import norbevel.novi.sportsbook.models.novileague.HistoryHeaderModelPlain
import norbevel.novi.sportsbook.models.novileague.HistoryHeaderScorerModel
import norbevel.novi.sportsbook.models.novileague.NoDataHistoryModel
import novi.bluebrown.library.sportsbook.internal.models.novileague.PlayerHistory
import novi.bluebrown.library.sportsbook.internal.models.novileague.PlayerHistoryChallenge

class HistoryQuestionDataFactory {
    /**
     * single question
     */
    fun manageUserHistory(playerHistoryData: Array<PlayerHistory>): List<Any> {
        val response = mutableListOf<Any>()
        // An empty array gives a list holding only the no-data model, with no header.
        if (playerHistoryData.isEmpty()) {
            response.add(NoDataHistoryModel())
            return response
        }
        response.add(HistoryHeaderModelPlain(R.string.novileague_users_answers))
        // Each row keeps its array position as its index. A caption "Home-Away-X" splits into
        // "Home" and "Away", and anything after the second part is dropped. A caption without "-"
        // gives a null second part.
        playerHistoryData.forEachIndexed { index, history ->
            response.add(
                PlayerHistoryLocal(
                    index,
                    history.questionId,
                    history.name,
                    history.caption?.split("-")?.getOrNull(0),
                    history.caption?.split("-")?.getOrNull(1),
                    history.predictionInfo?.createdDate,
                    history.predictionInfo?.createdTime,
                    history.predictionInfo?.predictionName?.split("-")?.getOrNull(0),
                    history.predictionInfo?.predictionName?.split("-")?.getOrNull(1),
                    null,
                    null,
                    history.predictionInfo?.result,
                    null
                )
            )
        }
        return response
    }

    /**
     * challenge
     */
    fun manageUserHistory(playerHistoryData: PlayerHistoryChallenge): List<Any> {
        val response = mutableListOf<Any>()
        // The no-data model is used only when both lists are empty. If either list has entries,
        // the plain header is shown.
        if (playerHistoryData.secondaryHistory.isEmpty() &&
                playerHistoryData.totalPrimaryHistory.isEmpty()) {
            response.add(NoDataHistoryModel())
            return response
        }
        response.add(HistoryHeaderModelPlain(R.string.novileague_users_answers))
        if (!playerHistoryData.totalPrimaryHistory.isEmpty()) {
            response.add(HistoryHeaderModel(R.string.novileague_primary_best_player))
        }
        // The index counts null entries too, so [a, null, b] gives rows with indices 0 and 2.
        playerHistoryData.totalPrimaryHistory.forEachIndexed { index, totalPrimary ->
            totalPrimary?.let { response.add(manageScore(index)(totalPrimary)) }
        }
        if (!playerHistoryData.secondaryHistory.isEmpty()) {
            // A null period falls back to 1 for the scorer header.
            response.add(
                HistoryHeaderScorerModel(
                    R.string.novileague_secondary_best_player, playerHistoryData.period ?: 1))
        }
        playerHistoryData.secondaryHistory.forEachIndexed { index, secondary ->
            secondary?.let { response.add(manageScorer(index)(secondary)) }
        }
        return response
    }

    /**
     * Returns a lambda that closes over index. The result field is left null here, unlike in the
     * single-question mapping.
     */
    private fun manageScore(index: Int?): (PlayerHistory) -> PlayerHistoryLocal = {
        PlayerHistoryLocal(
            index,
            it.questionId,
            it.name,
            it.caption?.split("-")?.getOrNull(0),
            it.caption?.split("-")?.getOrNull(1),
            it.predictionInfo?.createdDate,
            it.predictionInfo?.createdTime,
            it.predictionInfo?.predictionName?.split("-")?.getOrNull(0),
            it.predictionInfo?.predictionName?.split("-")?.getOrNull(1),
            null,
            null,
            null,
            null,
        )
    }

    /**
     * The prediction name is kept whole rather than split, and index goes in third position,
     * before the creation date and result.
     */
    private fun manageScorer(index: Int?): (PlayerHistory) -> PlayerHistoryPrimaryLocal = {
        PlayerHistoryPrimaryLocal(
            it.questionId,
            it.name,
            index,
            it.predictionInfo?.predictionName,
            it.predictionInfo?.createdDate,
            it.predictionInfo?.result
        )
    }
}
