package norbevel.novi.sportsbook.storage.market_display

import android.content.ContentResolver
import android.content.Context

/** The stored market display choices of the user (one for the process). */
class MarketDisplayRepoConformer(context: Context, contentResolver: ContentResolver)
