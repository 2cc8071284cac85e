/*
 * Receives a finished request's result packed in an Android Message.
 */
package com.welnorex.weather.json;

import android.os.Message;

/**
 * 响应监听
 *
 */
public interface ResponseCallback {

    void onResponse(Message msg);
}
