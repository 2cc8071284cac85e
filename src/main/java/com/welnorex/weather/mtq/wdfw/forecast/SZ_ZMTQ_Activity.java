/*
 * Settings screen with five check boxes whose states are stored as booleans CHECK_WEEK0 to
 * CHECK_WEEK4 in the "TQZL_SZ_SAVE" preferences. onCreate reads the extras, then initViews binds
 * the header and boxes, keeps the saved states in dayChecked and sizes the status-bar strip, after
 * which a loading dialog is shown and one request tagged "SZ_XQ" is posted. The handler, click
 * listener and response receiver are each handed this activity. restoreDayBoxes pushes dayChecked
 * back onto the boxes, and hasCheckedDay reports whether any box is currently ticked. onDestroy
 * cancels the tag and leaves the pending list.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SZ_ZMTQ_Activity extends SwipeBackActivity {


    Context context;
    SharedPreferences preferences;
    private com.welnorex.weather.net.ImageRequester requester;
    /**
     * The only request tag; onDestroy cancels each entry of this array.
     */
    private final String[] serviceIds = {"SZ_XQ"};
    HashMap requestParams;
    private LinearLayout parentLayout;
    private String serviceId, catalogId, dataTitle;
    private TextView logView;
    /**
     * Filled in initViews in the same order as dayBoxIds, so index i of dayBoxes, dayBoxIds,
     * dayChecked and key CHECK_WEEKi all refer to one day.
     */
    CheckBox[] dayBoxes;
    private int[] dayBoxIds = {R.id.box_day1, R.id.box_day2, R.id.box_day3,
            R.id.box_day4, R.id.box_day5};
    boolean[] dayChecked;

    /**
     * Created at construction with this activity, before onCreate has bound the boxes.
     */
    Handler handler = new ZmtqHandler(this);

    // Restores the check boxes to the saved states
    static void restoreDayBoxes(SZ_ZMTQ_Activity activity) {
        for (int i = 0; i < activity.dayBoxes.length; i++) {
            activity.dayBoxes[i].setChecked(activity.dayChecked[i]);
        }
    }

    // True if at least one day is checked
    static boolean hasCheckedDay(SZ_ZMTQ_Activity activity) {
        boolean checked = false;
        for (int i = 0; i < activity.dayBoxes.length; i++) {
            if (activity.dayBoxes[i].isChecked()) {
                checked = true;
                break;
            }
        }
        return checked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sz_zhoumo_activity);
        Mtq_Application.pendingList.add(this);
        preferences = getSharedPreferences("TQZL_SZ_SAVE", Context.MODE_PRIVATE);
        context = this;
        // Appending "" makes a missing extra the text "null", never a null reference.
        serviceId = getIntent().getStringExtra("serviceId") + "";
        catalogId = getIntent().getStringExtra("catalogId") + "";
        dataTitle = getIntent().getStringExtra("data") + "";

        // Must follow the preference and dataTitle assignments above, since initViews reads the
        // saved states and puts dataTitle in the header.
        initViews();

        String url = ApiEndpoints.weatherHelperJson();
        HashMap params = new HashMap();
        params.put("token", Mtq_Application.deviceId);
        params.put("serviceId", serviceId);
        params.put("catalogId", catalogId);

        String requestTag = serviceIds[0];

        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
        if (requester == null) {
            requester = new com.welnorex.weather.net.ImageRequester(context);
        }
        requester.postRequest(url, params);
        requester.setRequestTag(requestTag);
        requester.setListener(new ZmtqDataReceiver(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every tag in serviceIds before dropping the requester; the null check covers a
        // requester never created.
        if (requester != null) {
            for (int i = 0; i < serviceIds.length; i++) {
                requester.cancelRequests(serviceIds[i]);
            }
            requester = null;
        }
        // Balances the add at the start of onCreate.
        Mtq_Application.pendingList.remove(this);
    }

    private void initViews() {
        View image_btn = findViewById(R.id.image_btn);
        image_btn.setVisibility(View.INVISIBLE);
        TextView tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setText("保存");
        tv_btn.setTextColor(Color.parseColor("#41BFF7"));
        tv_btn.setVisibility(View.VISIBLE);
        // clickListener is a field initializer, so it is already set when onCreate reaches this
        // call.
        tv_btn.setOnClickListener(clickListener);

        TextView headTv = (TextView) findViewById(R.id.tv_title_text);
        headTv.setText(dataTitle);
        parentLayout = (LinearLayout) findViewById(R.id.parent);
        parentLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        logView = (TextView) findViewById(R.id.tv_log_gjfw);

        // Fixed at five to match the five ids in dayBoxIds; adding a box means growing both arrays
        // and dayBoxIds.
        dayBoxes = new CheckBox[5];
        dayChecked = new boolean[5];
        for (int i = 0; i < dayBoxes.length; i++) {
            dayBoxes[i] = (CheckBox) findViewById(dayBoxIds[i]);
            // dayChecked uses false for every missing key, while the displayed box below uses true
            // for index 4; with nothing saved, box 5 is shown ticked but dayChecked[4] is false,
            // so restoreDayBoxes would untick it.
            dayChecked[i] = preferences.getBoolean("CHECK_WEEK" + i, false);
            if (i == 4){
                dayBoxes[i].setChecked(preferences.getBoolean("CHECK_WEEK" + i, true));
            }else{
                dayBoxes[i].setChecked(preferences.getBoolean("CHECK_WEEK" + i, false));
            }
        }

        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);

        //透明状态栏
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = com.welnorex.tools.AppUtils.getStatusBarHeight(context);
        // On API 19 and later the status bar is made translucent and the statusLayout strip is set
        // to its height so the header sits below it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusBarTintView =(RelativeLayout)findViewById(R.id.statusLayout);
            LinearLayout.LayoutParams params=new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeight);
            statusBarTintView.setLayoutParams(params);
        }
    }

    View.OnClickListener clickListener = new ZmtqClickListener(this);

    @Override
    public void onPause() {
        super.onPause();
        // Page end is paired with the page start in onResume under the same name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SZ_ZMTQ_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SZ_ZMTQ_Activity");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
