/*
 * Receives a network response for TQBX_Buy_Compile_Activity, hides the loading indicator and
 * reports the outcome to the activity's handler. Code 200 is parsed into extraParams, then 8192 is
 * posted for a non-empty result and 8193 for a null or empty one. Any other code posts 8194. The
 * map is stored on the activity before 8192 is sent, and BuyCompileHandler relies on that order.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class BuyCompileResponseCallback implements RequestCallback {
   final TQBX_Buy_Compile_Activity activity;

   BuyCompileResponseCallback(TQBX_Buy_Compile_Activity activity) {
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
            // Only code 200 is parsed, and extraParams is overwritten even when the parse gives
            // null or an empty map.
            this.activity.extraParams = WeatherDataParser.parseScenicDetail(message.obj.toString());
            if (this.activity.extraParams != null && this.activity.extraParams.size() != 0) {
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
         // Any exception, such as a null message.obj, is swallowed after syncPoint, so no message
         // reaches the handler.
         Mtq_Application.syncPoint();
      }

   }
}
