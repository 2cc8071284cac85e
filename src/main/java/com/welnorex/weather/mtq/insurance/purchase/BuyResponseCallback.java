/*
 * Follows the same flow for TQBX_Buy_Activity. It dismisses loading and parses a 200 response into
 * the activity's params. It then posts 8192 when that map is non-empty, 8193 when it is null or
 * empty, and 8194 for every other code.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class BuyResponseCallback implements RequestCallback {
   final TQBX_Buy_Activity activity;

   BuyResponseCallback(TQBX_Buy_Activity activity) {
      this.activity = activity;
   }

   @Override
   public void getRequestData(Message message) {
      try {
         Mtq_Application.dismissLoading();
         int what = message.what;
         // Log text, built but not emitted
         String log = "景区数据返回值result：" + what + "---" + message.obj.toString();
         Mtq_Application.syncPoint();
         switch(what) {
         case 200:
            // params is assigned before the message is sent, so the handler reads the new map when
            // it handles 8192.
            this.activity.params = WeatherDataParser.parseScenicDetail(message.obj.toString());
            if (this.activity.params != null && this.activity.params.size() != 0) {
               Message successMessage = new Message();
               successMessage.what = 8192;
               this.activity.handler.sendMessage(successMessage);
               break;
            }

            Message emptyMessage = new Message();
            emptyMessage.what = 8193;
            this.activity.handler.sendMessage(emptyMessage);
            break;
         default:
            Message errorMessage = new Message();
            errorMessage.what = 8194;
            this.activity.handler.sendMessage(errorMessage);
         }
      } catch (Exception e) {
         // Exceptions, for example from a null message.obj, end here, and the handler then
         // receives nothing for this response.
         Mtq_Application.syncPoint();
      }

   }
}
