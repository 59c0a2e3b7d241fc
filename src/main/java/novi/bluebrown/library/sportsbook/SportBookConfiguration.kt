package novi.bluebrown.library.sportsbook

/**
 * The sportsbook configuration: content groups, the virtuals page and the match tracker.
 */
data class SportBookConfiguration(
    val content: Content? = null,
    val virtuals: Link? = null,
    val matchTrackerUrl: String? = null
) {
    data class Content(val contentGroups: ContentGroups? = null)

    data class ContentGroups(val sportsContentGroupId: Int? = null)

    data class Link(val url: String? = null)
}
