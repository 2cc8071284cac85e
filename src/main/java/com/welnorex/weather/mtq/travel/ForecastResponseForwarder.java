/*
 * Dismisses the loading dialog on every response. For status 200 it reposts the body to the
 * activity's handler as a new 200 message with arg1 set to -1, so parsing and view building happen
 * in ForecastHandler; other statuses only dismiss the dialog.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class ForecastResponseForwarder implements RequestCallback {
   final XCCK_Activity activity;

   ForecastResponseForwarder(XCCK_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void getRequestData(Message msg) {
      Mtq_Application.dismissLoading();
      switch(msg.what) {
      case 200:
         Message forward = new Message();
         forward.what = 200;
         forward.arg1 = -1;
         forward.obj = msg.obj;
         this.activity.handler.sendMessage(forward);
      default:
      }
   }
}
