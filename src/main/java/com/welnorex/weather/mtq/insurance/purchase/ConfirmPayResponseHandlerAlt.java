/*
 * Handles the server's reply to the order request from the confirm screen and starts payment with
 * the chosen method. On 200 the JSON body gives a url and a policyid; the policy id is written
 * only to PayConfig, and confirmActivity.policyId is left as it was. Alipay starts through
 * PayManager, and WeChat through a PayReq built from the url field. Code 1103 opens
 * TQBX_OnlyHint_Activity with index 0, and other codes only hide the loading dialog.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Intent;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;
import com.welnorex.weather.pay.PayConfig;
import com.welnorex.weather.pay.alipay.PayManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfirmPayResponseHandlerAlt implements RequestCallback {
    final TQBX_Confirm_Activity confirmActivity;

    ConfirmPayResponseHandlerAlt(TQBX_Confirm_Activity activity) {
        confirmActivity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        // Loading is dismissed first, so it is hidden for every code.
        Mtq_Application.dismissLoading();
        switch (message.what) {
            case 200:
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(message
                            .obj.toString()
                    );
                    String url = jsonObject.getString("url");
                    String policyId = jsonObject.getString("policyid");
                    // payMethod must be non-null for equals; a value other than "alipay" or
                    // "weixinpay" starts nothing.
                    if (confirmActivity.payMethod.equals("alipay")) {
                        PayConfig.payUrl = url;
                        PayConfig.comboOrderId = policyId;
                        // The PayManager instance is not kept; PayConfig already holds the url and
                        // the policy id when it is built.
                        new PayManager(confirmActivity.context, 2, policyId);
                    } else if (confirmActivity.payMethod.equals("weixinpay")) {
                        // Here url is itself a JSON string whose appid, partnerid, prepayid,
                        // package, noncestr, timestamp and sign fill the PayReq.
                        JSONObject jsonObject1 = new JSONObject(url);
                        confirmActivity.payReq = new PayReq();
                        PayConfig.comboOrderId = policyId;
                        PayConfig.payScene = "tqbx";
                        confirmActivity.wxApi = WXAPIFactory.createWXAPI(confirmActivity.context, null);
                        confirmActivity.payReq.appId = jsonObject1.getString("appid");
                        confirmActivity.payReq.partnerId = jsonObject1.getString("partnerid");
                        confirmActivity.payReq.prepayId = jsonObject1.getString("prepayid");
                        confirmActivity.payReq.packageValue = jsonObject1.getString("package");
                        confirmActivity.payReq.nonceStr = jsonObject1.getString("noncestr");
                        confirmActivity.payReq.timeStamp = jsonObject1.getString("timestamp");
                        confirmActivity.payReq.sign = jsonObject1.getString("sign");
                        confirmActivity.wxApi.registerApp(jsonObject1.getString("appid"));
                        confirmActivity.wxApi.sendReq(confirmActivity.payReq);
                    }
                } catch (JSONException e) {
                    // Parse failures or missing keys are only logged, and no request is sent.
                    e.printStackTrace();
                }
                break;
            case 1103:
                Intent intent = new Intent(confirmActivity.context, TQBX_OnlyHint_Activity.class);
                intent.putExtra("index", 0);
                confirmActivity.startActivity(intent);
                break;
        }
    }
}
