/*
 * MtqWidgetService1 registers this receiver for time-tick and screen broadcasts. On each minute
 * tick it scans the running services for MtqWidgetService1 by class name and, if it is not found,
 * sends an "openservice" broadcast; screen on and off are only logged.
 */
package com.welnorex.weather.mtq;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ServiceBroadcastReceiver extends BroadcastReceiver {
	String screenOnAction = Intent.ACTION_SCREEN_ON;//开屏
    String screenOffAction = Intent.ACTION_SCREEN_OFF;//关屏
    @Override
    public void onReceive(Context context, Intent intent) { 
     if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {  
	       ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
	       // Integer.MAX_VALUE puts no cap on the list; on recent Android versions only the
	       // caller's own services are returned.
	       List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE); 
	       boolean isServiceRunning = false; 
	       for (int i = 0; i < runningService.size(); i++) {
	    	   System.out.println("111 sevice11.."+runningService.get(i).service.getClassName());
	    	   // The class name is compared as a literal, so it must be changed if the service
	    	   // class is renamed or moved.
	    	   if ("com.welnorex.weather.mtq.MtqWidgetService1".equals((runningService.get(i).service.getClassName()))) {  
	    		   isServiceRunning = true; 
	    	   } 
	       } 
	       System.out.println("@@@..."+isServiceRunning);
	       if (!isServiceRunning) {  
	        context.sendBroadcast(new Intent("openservice")); 
	       } 
	    }	if (screenOnAction.equals(intent.getAction())) { 
			System.out.println("@@@@@@@@2屏目唤醒");
		} else if (screenOffAction.equals(intent.getAction())) { 
			System.out.println("@@@@@@@@2屏目休眠");
		} 	
    }

}
