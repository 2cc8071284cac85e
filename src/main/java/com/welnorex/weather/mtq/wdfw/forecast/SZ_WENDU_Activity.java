/*
 * Settings screen with two text inputs whose saved strings come from the "TQZL_SZ_SAVE"
 * preferences under the keys TQZL_GAOWEN and TQZL_DIWEN. onCreate binds the header, background and
 * inputs, reads both strings, pads the status bar and then shows a loading dialog while it posts
 * one request tagged "SZ_XQ" with the token, serviceId and catalogId. The handler, click listener
 * and response receiver are each handed this activity, and fillTempEdits writes the two loaded
 * strings into the inputs. onDestroy cancels the tag and leaves the application's pending list.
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

public class SZ_WENDU_Activity extends SwipeBackActivity {

    Context context;
    SharedPreferences preferences;
    private com.welnorex.weather.net.ImageRequester requester;
    /**
     * The single tag used for the request; onDestroy loops over this array, so a request tagged
     * with anything not in it would not be cancelled.
     */
    private final String[] serviceIds = {"SZ_XQ"};
    HashMap requestParams;
    private LinearLayout parentLayout;
    private String serviceId, catalogId, dataTitle;
    EditText highEdit, lowEdit;
    private TextView logView;
    String highValue, lowValue;

    /**
     * Built at construction around this activity, so it exists before onCreate has bound highEdit
     * and lowEdit.
     */
    Handler handler = new WenduHandler(this);

    // Shows the saved high and low temperatures in the edit fields
    static void fillTempEdits(SZ_WENDU_Activity activity) {
        activity.highEdit.setText(activity.highValue);
        activity.lowEdit.setText(activity.lowValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sz_wendu_activity);
        Mtq_Application.pendingList.add(this);
        // Opened before the extras and views so the reads further down can use it.
        preferences = getSharedPreferences("TQZL_SZ_SAVE", Context.MODE_PRIVATE);
        context = this;
        // Concatenation with "" makes a missing extra the literal text "null", so serviceId and
        // catalogId are always non-null strings when put into the request.
        serviceId = getIntent().getStringExtra("serviceId") + "";
        catalogId = getIntent().getStringExtra("catalogId") + "";
        dataTitle = getIntent().getStringExtra("data") + "";

        View image_btn = findViewById(R.id.image_btn);
        image_btn.setVisibility(View.INVISIBLE);
        TextView tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setText("保存");
        // The field initializer for clickListener runs before onCreate, so this listener is
        // already assigned even though it is declared below.
        tv_btn.setOnClickListener(clickListener);
        tv_btn.setTextColor(Color.parseColor("#41BFF7"));
        tv_btn.setVisibility(View.VISIBLE);

        TextView headTv = (TextView) findViewById(R.id.tv_title_text);
        headTv.setText(dataTitle);

        parentLayout = (LinearLayout) findViewById(R.id.parent);
        parentLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        logView = (TextView) findViewById(R.id.tv_log_gjfw);

        highEdit = (EditText) findViewById(R.id.edit_high);
        lowEdit = (EditText) findViewById(R.id.edit_low);
        // Defaults to the empty string when the key has never been written.
        highValue = preferences.getString("TQZL_GAOWEN", "");
        lowValue = preferences.getString("TQZL_DIWEN", "");

        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
        //透明状态栏
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = com.welnorex.tools.AppUtils.getStatusBarHeight(context);
        // Only API 19 and above get the translucent flag, and with it the statusLayout strip set
        // to the status bar height so the header starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusBarTintView = (RelativeLayout) findViewById(R.id.statusLayout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarTintView.setLayoutParams(params);
        }

        String url = ApiEndpoints.weatherHelperJson();
        HashMap params = new HashMap();
        params.put("token", Mtq_Application.deviceId);
        params.put("serviceId", serviceId);
        params.put("catalogId", catalogId);

        String requestTag = serviceIds[0];

        // The loading dialog is shown before the request is posted.
        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
        // Always null on a fresh create, so a new requester is made here.
        if (requester == null) {
            requester = new com.welnorex.weather.net.ImageRequester(context);
        }
        requester.postRequest(url, params);
        requester.setRequestTag(requestTag);
        requester.setListener(new WenduDataReceiver(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every tag in serviceIds is cancelled before the requester reference is dropped, so work
        // left under that tag is cancelled with this screen.
        if (requester != null) {
            for (int i = 0; i < serviceIds.length; i++) {
                requester.cancelRequests(serviceIds[i]);
            }
            requester = null;
        }
        // Undoes the pendingList.add made in onCreate.
        Mtq_Application.pendingList.remove(this);
    }

    View.OnClickListener clickListener = new WenduClickListener(this);

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and page end mirror the calls in onResume under the same page name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SZ_WENDU_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SZ_WENDU_Activity");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
