/*
 * Shows the detail of one weather warning. onCreate reads id and title from the "MTQ_DATA" bundle
 * and shows the title at once. When an id is present, it shows a loading dialog and posts a
 * request tagged "WARN_DATA". WarnDataCallback stores the parsed result in warnData and signals
 * handler, and refreshWarn fills the views from warnData. The activity stays in the application's
 * pendingList while alive and leaves it in onDestroy, where any outstanding request is cancelled.
 */
package com.welnorex.weather.mtq;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class showWarnActivity extends SwipeBackActivity{

    TextView titleView = null;
    TextView contentView = null;
    TextView timeView = null;
    ImageView iconView  = null;
    private String warnId;
    HashMap warnData = null;
    private LinearLayout rootLayout;

    // Fills the views with the loaded warning, or reports that loading failed
    static void refreshWarn(showWarnActivity activity) {
        if (activity.warnData != null && activity.warnData.size() > 0) {
            activity.titleView.setText(activity.warnData.get("title").toString());
            activity.contentView.setText(activity.warnData.get("content").toString());
            String time = activity.warnData.get("time").toString();
            try {
                // The time is split as yyyyMMddHHmm into year, month, day, hour and minute, with
                // Chinese date markers. A string shorter than 12 characters makes substring throw,
                // and "-" is shown instead.
                activity.timeView.setText(time.substring(0, 4) + "年" + time.substring(4, 6) + "月" + time.substring(6, 8)
                        + "日 " + time.substring(8, 10) + ":" + time.substring(10, 12));
            } catch (Exception e) {
                activity.timeView.setText("-");
            }
            try {
                // typeid indexes warnIcons. A non-numeric or missing value, or an index outside
                // the array, throws and hides the icon.
                activity.iconView.setImageResource(WeatherIcons.warnIcons[Integer.valueOf(activity.warnData.get("typeid").toString()).intValue()]);
            } catch (Exception e) {
                activity.iconView.setVisibility(View.GONE);
            }
        } else {
            new MyToast(activity, "获取数据失败", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Mtq_Application.syncPoint();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_warn_detail_layout);
        // Must be matched by the removal in onDestroy, or the list keeps a finished activity.
        Mtq_Application.pendingList.add(this);
        rootLayout = (LinearLayout)findViewById(R.id.rootView);
        rootLayout .setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.contentView);
        timeView = (TextView) findViewById(R.id.timeView);
        iconView = (ImageView)findViewById(R.id.warnIconView);
        Intent intent = getIntent();
        // Without this bundle warnId stays null, so no request is sent and only the layout's
        // default views show.
        Bundle bundle = intent.getBundleExtra("MTQ_DATA");
        if(bundle!=null)
        {
            warnId = bundle.getString("id");
            titleView.setText(bundle.getString("title"));
        }
        findViewById(R.id.layout_finish).setOnClickListener(new WarnCloseClickListener(this));
        Mtq_Application.syncPoint();
        if(warnId!=null && warnId.length()!=0){
            // keyListener and handler are field initializers, so they already exist when onCreate
            // runs.
            Mtq_Application.showLoading(this, keyListener, "记载中...");
            requestHelper = new ImageRequester(this);
            Map args = new HashMap();
            args.put("warnId", warnId);

            args.put("token", Mtq_Application.deviceId);
            requestHelper.setShortTimeout();
            requestHelper.postRequest(ApiEndpoints.findWarnInfo(),args);
            // This tag is the one onDestroy cancels, so the two must stay equal.
            requestHelper.setRequestTag("WARN_DATA");
            requestHelper.setListener(new WarnDataCallback(this));
        }
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = AppUtils.getStatusBarHeight(this);

        // On KitKat and later the status bar becomes translucent, and statusLayout is sized to its
        // height so the content starts below it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout rootLayout = (RelativeLayout)findViewById(R.id.statusLayout);
            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        }

    }
    private ImageRequester requestHelper;

    Handler handler = new WarnActivityHandler(this);

    private DialogInterface.OnKeyListener keyListener = new WarnDialogKeyListener(this);

   @Override
    protected void onDestroy() {
        super.onDestroy();
        // The requester exists only if a request was started, and is dropped after its tagged
        // request is cancelled.
        if (requestHelper != null) {
            requestHelper.cancelRequests("WARN_DATA");
            requestHelper = null;
        }

        Mtq_Application.pendingList.remove(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so MobclickAgent can time each visit to this screen.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计代码
        MobclickAgent.onResume(this);
    }

}
