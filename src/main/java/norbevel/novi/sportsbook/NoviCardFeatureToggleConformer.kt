package norbevel.novi.sportsbook

/** The Novi card feature toggle handed to the view models that show the card. */
class NoviCardFeatureToggleConformer
