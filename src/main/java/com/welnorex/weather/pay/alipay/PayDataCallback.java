/*
 * Passes a network reply back to PayManager's callback handler. It always dismisses the loading
 * indicator, forwards the reply object under the code chosen at construction only when the reply
 * code is 200, and drops other codes.
 */
package com.welnorex.weather.pay.alipay;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

 final class 	PayDataCallback implements RequestCallback
  {
    final PayManager manager;
    final int resultWhat;

    PayDataCallback(PayManager payManager, int what)
    {
      
      manager = payManager;
      resultWhat = what;
    }

    @Override
    public void getRequestData(Message message)
    {
      Mtq_Application.dismissLoading();
      switch (message.what){
        case 200:
          Message msg;
          msg=new Message();
          msg.what=resultWhat;
          msg.obj=message.obj;
          manager.callbackHandler.sendMessage(msg);
          break;
        default:
          break;
      }
    }
  }
