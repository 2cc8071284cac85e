/*
 * Receives the Alipay result on the thread that built PayManager and drives the follow-up steps
 * through message codes. Code 1 carries the SDK result string. On status 9000 it reports success
 * to the server or to the hosting page, depending on payMode, and on other statuses it reports
 * failure in modes 2 and 3. Server replies come back through PayDataCallback as 123 or 30001. In
 * mode 1, code 123 calls requestVersion with 1111, and case 1111 hands on to payHandler.
 */
package com.welnorex.weather.pay.alipay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_Confirm_Activity;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_OnlyHint_Activity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.pay.PayConfig;

import java.util.HashMap;

import org.json.JSONObject;

final class PayCallbackHandler extends Handler
{
  final PayManager manager;

  PayCallbackHandler(PayManager payManager)
  {
    manager = payManager;
  }

  @Override
public void handleMessage(Message message)
  {
    new PayResult((String)message.obj);
    // Code 1 comes from PayThread, 123 and 30001 come from PayDataCallback, and 1111 is the code
    // passed to requestVersion.
    switch (message.what) {
    case 1:
    {
      // TextUtils.equals accepts a null status, which then matches none of the branches below.
      String status = new PayResult((String)message.obj).getResultStatus();
      // 9000: paid, 8000: result still being confirmed
      if (TextUtils.equals(status, "9000"))
      {
        switch (manager.payMode)
        {
        case 1:
        {
          // Mode 1 tells the server that the order PayConfig.comboOrderId was paid; the reply
          // comes back into this handler as code 123.
          String url = ApiEndpoints.renewVipStatus();
          HashMap params = new HashMap();
          params.put("comboorderId", PayConfig.comboOrderId);
          Mtq_Application.syncPoint();
          params.put("paytype", "pay");
          params.put("token", Mtq_Application.deviceId);
          if (manager.requester == null)
            manager.requester = new ImageRequester(manager.context);
          manager.requester.postRequest(url, params);
          manager.requester.setRequestTag(manager.tags[0]);
          manager.requester.setListener(new PayDataCallback(manager, 123));
          break;
        }
        case 2:
        {
          String url = ApiEndpoints.queryPayStatus();
          HashMap params = new HashMap();
          // Mode 2 reports the same order id with payStatus 1, and its reply also returns as code
          // 123.
          params.put("orderId", PayConfig.comboOrderId);
          params.put("payStatus", "" + 1);
          params.put("token", Mtq_Application.deviceId);
          if (manager.requester == null)
            manager.requester = new ImageRequester(manager.context);
          manager.requester.postRequest(url, params);
          manager.requester.setRequestTag(manager.tags[0]);
          manager.requester.setListener(new PayDataCallback(manager, 123));
          break;
        }
        case 3:
          // Exceptions from building the JSON or calling the page are caught and ignored.
          try
          {
            JSONObject result = new JSONObject();
            result.put("code", "success");
            // Mode 3 answers only when the context is a Huodong_webview still holding its latch.
            // It hands over {"code":"success"}, releases the latch, then clears it so no later
            // result can release it again.
            if ((manager.context instanceof Huodong_webview) && ((Huodong_webview)manager.context).resultLatch != null) {
              ((Huodong_webview)manager.context).jsCallImp.setTest("" + result.toString());
              ((Huodong_webview)manager.context).resultLatch.countDown();
              ((Huodong_webview)manager.context).resultLatch = null;
            }
          }
          catch (Exception e)
          {
          }
          break;
        default:
          break;
        }
      }
      else if (TextUtils.equals(status, "8000")){
        new MyToast(manager.context, "支付结果确认中", 0);
      }
      else if (manager.payMode ==2){
        String url = ApiEndpoints.queryPayStatus();
        HashMap params = new HashMap();
        params.put("orderId", PayConfig.comboOrderId);
        params.put("payStatus", "" + 0);
        params.put("token", Mtq_Application.deviceId);
        if (manager.requester == null){
            manager.requester = new ImageRequester(manager.context);
        }
        manager.requester.postRequest(url, params);
        manager.requester.setRequestTag(manager.tags[0]);
        manager.requester.setListener(new PayDataCallback(manager, 30001));
      }
      else if( manager.payMode ==3){
        try {
          JSONObject result = new JSONObject();
          result.put("code", "fail");
          result.put("error", "" + status);
          if ((manager.context instanceof Huodong_webview) && ((Huodong_webview)manager.context).resultLatch != null)
          {
            ((Huodong_webview)manager.context).jsCallImp.setTest("" + result.toString());
            ((Huodong_webview)manager.context).resultLatch.countDown();
            ((Huodong_webview)manager.context).resultLatch = null;
          }
        }
        catch (Exception e)
        {
        }
      }
      else{
        new MyToast(manager.context, "", 0);
      }
      break;
    }

    case 123: 
      // Code 123 follows a successful payment report, and only modes 1 and 2 act on it.
      switch (manager.payMode)
      {
      case 1:
        // Passes this handler and code 1111 to requestVersion; case 1111 below continues the
        // chain.
        Mtq_Application.requestVersion(manager.callbackHandler, 1111);
        new MyToast(manager.context, "", 0);
        break;
      case 2:
      {
        Intent intent = new Intent(manager.context, TQBX_OnlyHint_Activity.class);
        intent.putExtra("index", 0);
        manager.context.startActivity(intent);
        break;
      }
      default:
        break;
      }
      break;
    case 1111:
      // Passes 200 and payHandler; PaySuccessHandler acts on code 200.
      Mtq_Application.loadUpCity(200, manager.payHandler);
      break;
    case 30001:
        // Sets the confirm screen's isTwoStep flag once the server has answered the payStatus 0
        // report.
        TQBX_Confirm_Activity.isTwoStep = true;
        new MyToast(manager.context, "", 0);
        break;
    default:
      break;
    }
  }
}
