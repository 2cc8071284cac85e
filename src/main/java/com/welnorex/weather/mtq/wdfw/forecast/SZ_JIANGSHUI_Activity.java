/*
 * Settings screen with three text inputs whose stored strings are kept in the private
 * "TQZL_SZ_SAVE" preferences. onCreate reads the intent extras, binds the header, background and
 * inputs, loads the three saved strings into fields and sizes the status-bar strip. It then shows
 * a loading dialog and posts one request, tagged "SZ_XQ", carrying the device token, serviceId and
 * catalogId, with a receiver that is handed this activity. The handler and click listener are also
 * handed the activity, and fillRainEdits copies the loaded strings into the inputs. onDestroy
 * cancels that tag and removes the activity from the application's pending list.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SZ_JIANGSHUI_Activity extends SwipeBackActivity {

    Context context;
    SharedPreferences preferences;
    private com.welnorex.weather.net.ImageRequester requester;
    /**
     * onDestroy cancels every tag listed here, and onCreate tags its only request with element 0,
     * so any further request tag must be added here to be cancelled too.
     */
    private final String[] serviceIds = {"SZ_XQ"};
    HashMap requestParams;
    private LinearLayout parentLayout;
    private String serviceId, catalogId, dataTitle;
    EditText rain1HourEdit, rain12HourEdit, rain24HourEdit;
    private TextView logView;
    String rain1HourValue, rain12HourValue, rain24HourValue;

    /**
     * Field initializers run at construction, before onCreate, so the handler exists before any
     * view or saved value has been loaded.
     */
    Handler handler = new JiangshuiHandler(this);

    // Shows the saved rainfall values in the edit fields
    static void fillRainEdits(SZ_JIANGSHUI_Activity activity) {
        activity.rain1HourEdit.setText(activity.rain1HourValue);
        activity.rain12HourEdit.setText(activity.rain12HourValue);
        activity.rain24HourEdit.setText(activity.rain24HourValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sz_jiangshui_activity);
        Mtq_Application.pendingList.add(this);
        context = this;
        // Appending "" turns a missing extra into the text "null" instead of a null reference, so
        // these fields are never null; with no "serviceId" extra the request sends serviceId as
        // the string "null".
        serviceId = getIntent().getStringExtra("serviceId") + "";
        catalogId = getIntent().getStringExtra("catalogId") + "";
        dataTitle = getIntent().getStringExtra("data") + "";

        preferences = getSharedPreferences("TQZL_SZ_SAVE",Context.MODE_PRIVATE);

        View image_btn = findViewById(R.id.image_btn);
        image_btn.setVisibility(View.INVISIBLE);
        TextView tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setText("保存");
        tv_btn.setTextColor(Color.parseColor("#41BFF7"));
        tv_btn.setVisibility(View.VISIBLE);
        // clickListener is declared further down, but as a field initializer it is already
        // assigned when onCreate runs, so the button never gets a null listener.
        tv_btn.setOnClickListener(clickListener);

        TextView headTv = (TextView) findViewById(R.id.tv_title_text);
        headTv.setText(dataTitle);

        parentLayout = (LinearLayout) findViewById(R.id.parent);
        parentLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
        logView = (TextView) findViewById(R.id.tv_log_gjfw);
        rain1HourEdit = (EditText) findViewById(R.id.edit_rain_1);
        rain12HourEdit = (EditText) findViewById(R.id.edit_rain_2);
        rain24HourEdit = (EditText) findViewById(R.id.edit_rain_3);
        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);

        // The empty-string defaults mean an unsaved value shows as an empty field rather than
        // null.
        rain1HourValue = preferences.getString("TQZL_1HJIANGSHUI","");
        rain12HourValue = preferences.getString("TQZL_12HJIANGSHUI","");
        rain24HourValue = preferences.getString("TQZL_24HJIANGSHUI","");

        //透明状态栏
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = com.welnorex.tools.AppUtils.getStatusBarHeight(context);
        // From API 19 the window draws beneath a translucent status bar, so the statusLayout strip
        // is given exactly the status bar height to keep the title clear of it; older versions
        // skip both steps.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusBarTintView =(RelativeLayout)findViewById(R.id.statusLayout);
            LinearLayout.LayoutParams params=new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeight);
            statusBarTintView.setLayoutParams(params);
        }

        String url = ApiEndpoints.weatherHelperJson();
        HashMap params = new HashMap();
        params.put("token", Mtq_Application.deviceId);
        params.put("serviceId", serviceId);
        params.put("catalogId", catalogId);

        String requestTag = serviceIds[0];

        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
        // A requester is created only when none exists, which on a fresh onCreate is always the
        // case.
        if (requester == null) {
            requester = new com.welnorex.weather.net.ImageRequester(context);
        }
        requester.postRequest(url, params);
        requester.setRequestTag(requestTag);
        requester.setListener(new JiangshuiDataReceiver(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy without a requester; clearing the reference afterwards
        // stops later use of a cancelled requester.
        if (requester != null) {
            for (int i = 0; i < serviceIds.length; i++) {
                requester.cancelRequests(serviceIds[i]);
            }
            requester = null;
        }
        // Balances the add at the start of onCreate so the pending list does not keep this
        // destroyed activity.
        Mtq_Application.pendingList.remove(this);
    }

    View.OnClickListener clickListener = new JiangshuiClickListener(this);

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the page name passed to onPageEnd must match the one given to
        // onPageStart for the page timing to close.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SZ_JIANGSHUI_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SZ_JIANGSHUI_Activity");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
