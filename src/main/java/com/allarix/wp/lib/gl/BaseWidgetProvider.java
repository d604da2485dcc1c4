/*
 * Home-screen widget provider that points each widget's image at an activity supplied by the
 * subclass. It does nothing when getIntentClass returns null. A widget whose provider label
 * contains "andom" gets the widget_random layout, and every other widget gets appwidget.
 */
package com.allarix.wp.lib.gl;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    	final Class<?> cls = getIntentClass();
    	if (cls == null) {
    		return;
    	}
        final int N = appWidgetIds.length;
        Logger.i("Widget", "BaseWidgetProvider onCreate");
        
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];
            
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
            int layout = R.layout.appwidget;
            // info can be null for an id the manager doesn't know, and such widgets keep the
            // default layout.
            if (info != null && info.label.contains("andom")) {
                layout = R.layout.widget_random;
            }
            
            Intent intent = new Intent(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with an identical intent means every widget shares one PendingIntent
            // for the same target class.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            
            RemoteViews views = new RemoteViews(context.getPackageName(), layout);
            views.setOnClickPendingIntent(R.id.widget_image, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

	public abstract Class<?> getIntentClass();
}
