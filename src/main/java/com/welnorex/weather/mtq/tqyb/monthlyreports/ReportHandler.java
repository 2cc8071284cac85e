/*
 * Runs on the looper of the thread that creates it and turns load results from YUEBAO_Activity
 * into screen state, reading and writing that activity's fields directly. Message 123 shows the
 * report and builds one tab per available section from the parsed monthlyData, 12290 and 12291
 * show the tips panel with an empty or failure message, and 999 clears the loading flag. Toasts
 * report non-200 statuses and a missing result.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class ReportHandler extends Handler {

    final YUEBAO_Activity activity;

    ReportHandler(YUEBAO_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {

            case 123:
                //网络故障
                activity.contentLayout.setVisibility(View.GONE);
                //内容
                activity.mainLayout.setVisibility(View.VISIBLE);
                // Clearing the flag here lets the refresh button start another load.
                activity.loading   = false;
                // With no parsed data only a failure toast is shown, though the main layout was
                // already made visible above.
                if (activity.monthlyData!=null)  {
                    int status = activity.monthlyData.getStatus();
                    if (status == 200) {
                        activity.titleTextView.setText(activity.monthlyData.getTitle());
                        activity.titleView.setText(AppUtils.formatDate(activity.monthlyData.getDate(), "yyyy年MM月") + "气候预测");
                        activity.pushTimeView.setText(AppUtils.formatDate(activity.monthlyData.getPublishTime(), "MM月dd日 HH:mm") + "更新");
                        // Slot order matches tabTitles and tabTags; slot 0 is always filled, while
                        // slots 1 to 3 stay null when their image or text is null or empty, and
                        // null slots get no tab.
                        activity.tabIntents = new Intent[4];
                        //加载主要过程
                        activity.tabIntents[0] = new Intent(activity.context,YB_ZYGC_Activity.class);
                        activity.tabIntents[0].putExtra("data",activity.monthlyData);
                        //加载平均降水
                        if((activity.monthlyData.getRainImage()==null) || activity.monthlyData.getRainImage().equals(""))
                        {
                            activity.tabIntents[1] = null;
                        }else{
                            activity.tabIntents[1] = new Intent(activity.context,YB_PJJS_Activity.class);
                            activity.tabIntents[1].putExtra("data",activity.monthlyData);
                        }
                        //加载平均气温
                        if((activity.monthlyData.getTempImage()==null) || activity.monthlyData.getTempImage().equals(""))
                        {
                            activity.tabIntents[2] = null;
                        }else{
                            activity.tabIntents[2] = new Intent(activity.context,YB_PJQW_Activity.class);
                            activity.tabIntents[2].putExtra("data",activity.monthlyData);
                        }
                        //加载本月建议
                        if((activity.monthlyData.getText()==null) || activity.monthlyData.getText().equals(""))
                        {
                            activity.tabIntents[3] = null;
                        }else{
                            activity.tabIntents[3] = new Intent(activity.context,YB_BYJY_Activity.class);
                            activity.tabIntents[3].putExtra("data",activity.monthlyData);
                        }

                        //添加tabhost
                        activity.tabHost.setup(activity.getLocalActivityManager());
                        // Clears the previous tabs so a refresh does not append duplicates. This
                        // runs after setup, which the first load needs before any clearing.
                        activity.tabHost.clearAllTabs();


                        // Tabs are added in slot order, skipping nulls, so a report with an empty
                        // rain image yields tabs tag1, tag3 and tag4 titled from indexes 0, 2 and
                        // 3.
                        View view[] = new View[4];
                        for (int i=0; i<4; i++)
                        {
                            if (activity.tabIntents[i]!=null) {
                                LayoutInflater mInflater = activity.getLayoutInflater();
                                view[i] = mInflater.inflate(R.layout.tabhost_item,null);
                                TextView textView = (TextView) view[i].findViewById(R.id.tv_context);
                                textView.setText(activity.tabTitles[i]);
                                activity.tabHost.addTab(activity.tabHost
                                    .newTabSpec(activity.tabTags[i]).setIndicator(view[i]).setContent(activity.tabIntents[i]));
                            }
                        }
                        // tag1 always exists because slot 0 is never null, so the first tab opens.
                        activity.tabHost.setCurrentTabByTag("tag1");
                    } else if (activity.monthlyData.getStatus() == 303) {

                    } else {
                        // 206 gets a server-error toast; any other status gets the generic failure
                        // toast.
                        if (activity.monthlyData.getStatus() == 206) {
                            new MyToast(activity.context, "服务器开小差", 0);
                        } else {
                            new MyToast(activity.context, "获取数据失败", 0);
                        }
                    }
                } else {
                    new MyToast(activity.context, "获取数据失败", 0);
                }

                break;

            // 12290 is MSG_NO_DATA, sent when parsing yields no data; it swaps to the tips panel
            // with a no-data message.
            case 12290:{
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.mainLayout.setVisibility(View.GONE);
                activity.tipsView.setText("暂无数据");

                break;
            }
            // 12291 is MSG_LOAD_FAILED, sent on a non-OK HTTP response; it shows the tips panel
            // with a load-failed message.
            case 12291:
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.mainLayout.setVisibility(View.GONE);
                activity.tipsView.setText("加载失败");

                break;
            // Shows a failure toast only when dataText is null; a non-null dataText leaves the
            // screen as it is.
            case 999:
                activity.loading = false;
                if(activity.dataText!=null) {
                }else if (activity.dataText!=null) {
                }else {
                    new MyToast(activity.context, "获取数据失败", 0);
                }
                break;
        }
    }
}
