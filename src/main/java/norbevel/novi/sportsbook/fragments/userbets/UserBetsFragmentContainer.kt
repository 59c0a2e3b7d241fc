package norbevel.novi.sportsbook.fragments.userbets

import androidx.fragment.app.Fragment

/** The Bets tab's page (betsPage); the home screen loads the open bets while it shows. */
class UserBetsFragmentContainer : Fragment()
