package norbevel.novi.sportsbook.utils.delegates

/** The picture-in-picture service of a fragment. */
class PipServiceDelegateFragment
