package norbevel.novi.sportsbook.ui.viewmodels.activities

import android.content.res.Resources

/** Works out the state of a bet slip being shared. */
class ShareBetSlipStateComputationImplConformer(resources: Resources)
