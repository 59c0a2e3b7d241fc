/*
 * Wraps a nullable list of TeamBinderModel entries as a single value.
 */
package norbevel.novi.sportsbook.models.special_competition

data class TeamsCarouselBinderModel(val teams: List<TeamBinderModel>?)
