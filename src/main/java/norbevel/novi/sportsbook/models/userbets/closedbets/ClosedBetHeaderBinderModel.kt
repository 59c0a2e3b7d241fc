package norbevel.novi.sportsbook.models.userbets.closedbets

/**
 * The header row of a settled bet in the bet history; the footer step passes it on unchanged.
 */
class ClosedBetHeaderBinderModel
