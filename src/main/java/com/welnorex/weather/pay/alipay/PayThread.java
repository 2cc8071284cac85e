/*
 * Runs the blocking PayTask.pay call off the calling thread and posts the SDK's result string to
 * callbackHandler as code 1.
 */
package com.welnorex.weather.pay.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class PayThread extends Thread
  {
    final String payInfo;
    final PayManager manager;
    
    PayThread(PayManager payManager, String payInfo)
    {
      
      manager = payManager;
      this.payInfo = payInfo;
    }

    @Override
    public void run()
    {
      // manager.context must be an Activity for this cast to succeed.
      String result = new PayTask((Activity)manager.context).pay(payInfo);
      Message message = new Message();
      message.what = 1;
      message.obj = result;
      manager.callbackHandler.sendMessage(message);
    }
  }
