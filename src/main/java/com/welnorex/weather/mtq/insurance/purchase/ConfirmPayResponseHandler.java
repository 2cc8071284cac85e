/*
 * Handles the server's reply to the order request from the confirm screen and starts payment with
 * the method chosen there. On 200 the JSON body gives a url and a policyid; the policy id is kept
 * on the activity and in PayConfig. Then either Alipay starts through PayManager, or a WeChat
 * PayReq is built and sent. Code 1103 opens TQBX_OnlyHint_Activity with index 0, and any other
 * code only hides the loading dialog.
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

final class ConfirmPayResponseHandler implements RequestCallback {
    final TQBX_Confirm_Activity confirmActivity;

    ConfirmPayResponseHandler(TQBX_Confirm_Activity activity) {
        confirmActivity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        // Loading is dismissed before the switch, so it is hidden whatever the code.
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
                    confirmActivity.policyId = policyId;
                    // payMethod must be non-null, since equals is called on it; the radio
                    // listeners set it to "alipay" or "weixinpay", and any other value starts no
                    // payment.
                    if (confirmActivity.payMethod.equals("alipay")) {
                        PayConfig.payUrl = url;
                        PayConfig.comboOrderId = policyId;
                        // The PayManager instance is not kept; payUrl and comboOrderId are written
                        // to PayConfig just before it is built.
                        new PayManager(confirmActivity.context, 2, policyId);
                    } else if (confirmActivity.payMethod.equals("weixinpay")) {
                        // For WeChat the url field holds a JSON string with appid, partnerid,
                        // prepayid, package, noncestr, timestamp and sign, copied one to one into
                        // PayReq.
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
                        // The app id is registered with the WeChat API before sendReq is called.
                        confirmActivity.wxApi.registerApp(jsonObject1.getString("appid"));
                        confirmActivity.wxApi.sendReq(confirmActivity.payReq);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON is only logged, and no payment request is
                    // sent.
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
