package norbevel.novi.sportsbook.data_factories.user_acount

/** Builds the items of the user's account menu. */
class UserMenuDataFactory {

    /** The tabs an account screen opens on. */
    enum class ListOfTabs {
        Withdrawal, SelfExclusion;

        companion object {
            /** A self-excluded player of the Greek domain is sent to the self-exclusion tab. */
            fun mapDomainSelfExclusion(domain: String): ListOfTabs =
                if (domain == "GR") SelfExclusion else Withdrawal
        }
    }
}
