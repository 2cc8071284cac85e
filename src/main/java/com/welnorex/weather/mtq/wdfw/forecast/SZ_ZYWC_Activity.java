/*
 * Settings screen with one text input whose saved string is stored under TQZL_WENCHA in the
 * "TQZL_SZ_SAVE" preferences. onCreate binds the header, background and input, reads the saved
 * string into tempValue, pads the status bar, then shows a loading dialog and posts a request
 * tagged "SZ_XQ" with the token, serviceId and catalogId. The handler, click listener and response
 * receiver each get this activity, and fillTempEdit puts tempValue into the input. onDestroy
 * cancels the tag and removes the activity from the pending list.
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

public class SZ_ZYWC_Activity extends SwipeBackActivity {

    Context context;
    SharedPreferences preferences;
    private com.welnorex.weather.net.ImageRequester requester;
    /**
     * onDestroy cancels each tag in this array; element 0 tags the request made in onCreate.
     */
    private final String[] serviceIds = {"SZ_XQ"};
    HashMap requestParams;
    private LinearLayout parentLayout;
    private String serviceId, catalogId, dataTitle;
    EditText tempEdit;
    private TextView logView;

    /**
     * Constructed with this activity before onCreate runs, so it exists before tempEdit is bound.
     */
    Handler handler = new ZywcHandler(this);
    /**
     * Starts empty so fillTempEdit shows a blank field rather than null even if it runs before
     * onCreate reads the preference.
     */
    String tempValue = "";

    // Shows the saved temperature difference in the edit field
    static void fillTempEdit(SZ_ZYWC_Activity activity) {
        activity.tempEdit.setText(activity.tempValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sz_wencha_activity);
        Mtq_Application.pendingList.add(this);
        preferences = getSharedPreferences("TQZL_SZ_SAVE", Context.MODE_PRIVATE);
        context = this;
        // A missing extra becomes the text "null" through the concatenation, so these strings are
        // never null.
        serviceId = getIntent().getStringExtra("serviceId") + "";
        catalogId = getIntent().getStringExtra("catalogId") + "";
        dataTitle = getIntent().getStringExtra("data") + "";

        View image_btn = findViewById(R.id.image_btn);
        image_btn.setVisibility(View.INVISIBLE);
        TextView tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setText("保存");
        // clickListener, declared below, is a field initializer and so is already assigned here.
        tv_btn.setOnClickListener(clickListener);
        tv_btn.setTextColor(Color.parseColor("#41BFF7"));
        tv_btn.setVisibility(View.VISIBLE);

        TextView headTv = (TextView) findViewById(R.id.tv_title_text);
        headTv.setText(dataTitle);

        parentLayout = (LinearLayout) findViewById(R.id.parent);
        parentLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
        logView = (TextView) findViewById(R.id.tv_log_gjfw);

        tempEdit = (EditText) findViewById(R.id.edit_temp);

        // The empty-string default keeps tempValue non-null when nothing has been saved.
        tempValue = preferences.getString("TQZL_WENCHA","");

        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);

        //透明状态栏
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = com.welnorex.tools.AppUtils.getStatusBarHeight(context);
        // API 19 and above draw under a translucent status bar, so the statusLayout strip is set
        // to the status bar height to push the header below it.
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
        // A fresh create always finds no requester and builds one.
        if (requester == null) {
            requester = new com.welnorex.weather.net.ImageRequester(context);
        }
        requester.postRequest(url, params);
        requester.setRequestTag(requestTag);
        requester.setListener(new ZywcDataReceiver(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request tag before clearing the reference, so a response still pending under
        // that tag is cancelled along with the screen.
        if (requester != null) {
            for (int i = 0; i < serviceIds.length; i++) {
                requester.cancelRequests(serviceIds[i]);
            }
            requester = null;
        }
        // Reverses the add in onCreate.
        Mtq_Application.pendingList.remove(this);
    }

    View.OnClickListener clickListener = new ZywcClickListener(this);

    @Override
    public void onPause() {
        super.onPause();
        // Matches the page start in onResume by using the same page name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SZ_ZYWC_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SZ_ZYWC_Activity");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
