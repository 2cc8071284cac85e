/*
 * Home-screen widget provider that hands its work to MtqWidgetService1. Every broadcast it
 * receives starts that service before normal dispatch. The lifecycle callbacks only log and call
 * their base versions, so onUpdate sets no views; the service draws and pushes them itself.
 */
package com.welnorex.weather.mtq;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class MyAppProvider extends AppWidgetProvider {
	
	@Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    	System.out.println("桌面Deleted");
    	super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
    	System.out.println("桌面onDisable");
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
    	System.out.println("桌面OnEnable");
        super.onEnabled(context);
    }
    
   @Override
    public void onReceive(Context context, Intent intent) { 
    	System.out.println("桌面recrive");
    	// Started without an istime extra, so the service's onStart treats it as true.
    	Intent service1 = new Intent(context, MtqWidgetService1.class);
    	context.startService(service1);
        super.onReceive(context, intent);      
    }
   @Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
       System.out.println("桌面update--->");
	 super.onUpdate(context, appWidgetManager, appWidgetIds);
   }
}
