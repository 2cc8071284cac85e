/*
 * Location callback for MtqWidgetService1 that acts only while locationResolved is unset. Once
 * mapConfig has a location, it marks the location resolved, resolves the city and stops the
 * locator. Later fixes are therefore ignored.
 */
package com.welnorex.weather.mtq;

import android.os.Message;

import com.welnorex.tools.MessageCallback;
import com.welnorex.weather.Mtq_Application;

final class WidgetLocationCallback implements MessageCallback{
    final MtqWidgetService1 service;
    WidgetLocationCallback(MtqWidgetService1 service) {
        this.service=service;
    }
    @Override
    public void deliver(Message message) {
        message.getData();
        String s = "myappprovider--sendLocationMsg1---in:" + Mtq_Application.mapConfig.getLocation();
        Mtq_Application.syncPoint();
        if(!service.locationResolved){
            if(Mtq_Application.mapConfig.getLocation()!=null){
                Mtq_Application.syncPoint();
                MtqWidgetService1.markLocationResolved(service);
                MtqWidgetService1.resolveLocationCity(service);
                service.locator.stop();
            }
        }
    }
}
