package norbevel.novi.sportsbook.models.local.prelive

/** The pre-live page's filter tabs, each named by the tag a link or the home screen passes. */
class FilterModel {
    enum class FilterEnum(val tag: String) {
        ALL("all"), VIRTUAL("virtual"), OFFERS("offers")
    }
}
