/*
 * Detects when a Mtq_ScrollView stops scrolling by polling its scroll position every 2 ms. While
 * the position keeps changing, it stores the new value and re-posts itself. Once two reads match,
 * it records in WeatherFragment.checkStates whether the current page rests at the very top.
 */
package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.forecast.WeatherFragment;

final class ScrollStopHandler extends Handler {
	final Mtq_ScrollView owner;
	
    ScrollStopHandler(Mtq_ScrollView p_owner) {
    	owner = p_owner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // The view comes from the message rather than owner; each re-posted message carries the
        // same view along.
        Mtq_ScrollView scroller = (Mtq_ScrollView) msg.obj ;  

        int scrollY = scroller.getScrollY();  //此时的距离和记录下的距离不相等，在隔2毫秒给handler发送消息  

        Mtq_Application.syncPoint();
        if (scrollY == owner.scrollY) {
        	if (owner.scrollY == 0) {
                WeatherFragment.checkStates.set(WeatherFragment.currentIndex, true);
        	} else {
                WeatherFragment.checkStates.set(WeatherFragment.currentIndex, false);
        	}
        } else {
            WeatherFragment.checkStates.set(WeatherFragment.currentIndex, false);
        	owner.scrollY = scrollY;
          Message message=new Message();  
          message.obj = scroller;  
          owner.handler.sendMessageDelayed(message, 2L);  
        }
    }
}
