/*
 * Starts payment from the order reply of TQBX_TwoConfirm_Activity. On status 200 it reads "url"
 * and "policyid" and branches on activity.payMethod. "alipay" stores both values in PayConfig and
 * builds a PayManager, while "weixinpay" parses url as JSON and sends a WeChat PayReq. Status 1103
 * opens TQBX_OnlyHint_Activity with index 0. Other statuses and other payMethod values do nothing
 * beyond dismissing the loading indicator.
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

final class TwoConfirmPayResponseHandler implements RequestCallback {
    final TQBX_TwoConfirm_Activity activity;

    TwoConfirmPayResponseHandler(TQBX_TwoConfirm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                try {
                    JSONObject payObject = new JSONObject(msg.obj.toString());
                    // Both keys are required: if either is missing, getString throws a
                    // JSONException, which is printed, and no payment starts.
                    String url = payObject.getString("url");
                    String comboId = payObject.getString("policyid");
                    if (activity.payMethod.equals("alipay")) {
                        PayConfig.payUrl = url;
                        PayConfig.comboOrderId = comboId;
                        PayManager myPayTrans = new PayManager(activity.context, 2, comboId);
                    } else if (activity.payMethod.equals("weixinpay")) {
                        // For WeChat the "url" value is itself JSON text holding appid, partnerid,
                        // prepayid, package, noncestr, timestamp and sign. Each is copied into the
                        // PayReq field of the same meaning.
                        JSONObject wxPayObject = new JSONObject(url);
                        activity.payReq = new PayReq();
                        PayConfig.comboOrderId = comboId;
                        PayConfig.payScene = "tqbx";
                        // The API object is created with a null app id, and registerApp is called
                        // with the reply's appid before sendReq.
                        activity.wxApi = WXAPIFactory.createWXAPI(activity.context, null);
                        activity.payReq.appId = wxPayObject.getString("appid");
                        activity.payReq.partnerId = wxPayObject.getString("partnerid");
                        activity.payReq.prepayId = wxPayObject.getString("prepayid");
                        activity.payReq.packageValue = wxPayObject.getString("package");
                        activity.payReq.nonceStr = wxPayObject.getString("noncestr");
                        activity.payReq.timeStamp = wxPayObject.getString("timestamp");
                        activity.payReq.sign = wxPayObject.getString("sign");
                        activity.wxApi.registerApp(wxPayObject.getString("appid"));
                        activity.wxApi.sendReq(activity.payReq);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1103:
                Intent intent = new Intent(activity.context, TQBX_OnlyHint_Activity.class);
                intent.putExtra("index", 0);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
