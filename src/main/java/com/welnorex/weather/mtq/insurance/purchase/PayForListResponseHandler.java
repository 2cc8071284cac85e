/*
 * Shows the result of loading the claims list. On 200, parsePolicies turns the body into a new
 * list that replaces payForList. A non-empty list is shown in the list view through the adapter;
 * an empty one hides the list view and shows "暂无数据". Any other code hides the list and shows
 * "加载失败". The loading dialog is dismissed on both paths.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class PayForListResponseHandler implements RequestCallback {
    final TQBX_PayFor_Activity payForActivity;

    PayForListResponseHandler(TQBX_PayFor_Activity activity) {
        this.payForActivity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        switch (message.what) {
            case 200:
                // The refresh state is completed on 200 and on every other code.
                this.payForActivity.listView.onRefreshComplete();
                // payForList is replaced, not appended to, so each reload shows only the latest
                // reply.
                this.payForActivity.payForList = WeatherDataParser.parsePolicies(message.obj.toString());
                if (this.payForActivity.payForList.size() > 0) {
                    this.payForActivity.listView.setVisibility(View.VISIBLE);
                    this.payForActivity.contentLayout.setVisibility(View.GONE);
                    // setItems runs only for a non-empty list; an empty reply leaves the adapter's
                    // old items behind the hidden list view.
                    this.payForActivity.adapter.setItems(this.payForActivity.payForList);
                } else {
                    this.payForActivity.listView.setVisibility(View.GONE);
                    this.payForActivity.contentLayout.setVisibility(View.VISIBLE);
                    this.payForActivity.tipsTextView.setText("暂无数据");
                }
                Mtq_Application.dismissLoading();
                return;
            default:
                this.payForActivity.listView.onRefreshComplete();
                this.payForActivity.listView.setVisibility(View.GONE);
                this.payForActivity.contentLayout.setVisibility(View.VISIBLE);
                this.payForActivity.tipsTextView.setText("加载失败");
                Mtq_Application.dismissLoading();
                return;
        }
    }
}
