package norbevel.novi.sportsbook.models

/** A casino category as the "see all" screen opens it: its id (sysname), caption and template. */
data class CasinoCategoryDataModel(
    val categoryId: String?,
    val caption: String?,
    val templateType: String? = null,
)
