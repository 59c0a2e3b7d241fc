package norbevel.novi.sportsbook

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** The home-screen widget; its bets reach the home screen as the widget extras HomeScreen reads. */
class NovibetWidget : AppWidgetProvider() {

    companion object {
        /** Asks every placed widget to update. */
        fun enqueueNovibetWidgetUpdate(context: Context) {
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, NovibetWidget::class.java))
            context.sendBroadcast(
                Intent(context, NovibetWidget::class.java)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
