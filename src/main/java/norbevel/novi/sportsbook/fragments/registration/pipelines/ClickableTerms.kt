package norbevel.novi.sportsbook.fragments.registration.pipelines

/** A clickable part of the registration terms text. */
enum class ClickableTerms {
    TERMS
}
