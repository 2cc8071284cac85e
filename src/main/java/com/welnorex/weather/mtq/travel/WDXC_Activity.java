/*
 * Shows the user's trips. onCreate posts a query carrying only the device token, and
 * WdxcRequestCallback handles the result with flag loadListCode. Pull-to-refresh calls onRefresh,
 * which posts refreshMessage to refreshHandler instead of fetching directly. The public static
 * needRefresh flag can be set from outside so the list reloads when this screen resumes. Deletion
 * takes the trip id from tripList at selectedIndex through buildRemoveParams.
 */
package com.welnorex.weather.mtq.travel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.JourneyAdapter;
import com.welnorex.weather.adapter.OnItemClickListener;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.MessagePopupWindow;
import com.welnorex.weather.view.WdxcRefreshListener;
import com.welnorex.weather.view.wdxcSwipeListView;
import com.welnorex.weather.view.wdxc_RefreshableView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WDXC_Activity extends SwipeBackActivity implements WdxcRefreshListener {

    /**
     * Read and reset in onResume, so one request to refresh gives exactly one refresh.
     */
    public static boolean needRefresh = false;
    ImageRequester imageLoader;
    Context context;
    JourneyAdapter adapter;
    wdxcSwipeListView listView;
    wdxc_RefreshableView refreshView;
    LinearLayout noDataLayout;
    /**
     * Must be a valid index into tripList before buildRemoveParams runs.
     */
    int selectedIndex;
    private ImageRequester requester;
    LinearLayout rootLayout;
    private final String title = "我的行程";
    /**
     * Tags for the list and remove requests; onDestroy cancels both.
     */
    final String[] requestNames = new String[]{"WDXC_LIST", "REMOVE_WDXC"};
    final String[] dialogTexts = new String[]{"确认删除此行程？", "取消", "确定"};
    MessagePopupWindow popupDialog;
    private ScrollView scrollView;
    List adList = new ArrayList();
    List tripList = new ArrayList();
    private final int refreshMessage = 0x3000;
    private final int loadListCode = 0x2000;
    private final int removeCode = 0x2001;
    private final int deleteCode = 0x3006;
    private final int editCode = 0x3007;
    private final int addCode = 0x3008;

    Handler refreshHandler = new WdxcMessageHandler(this);
    AdapterView.OnItemClickListener itemClickListener = new WdxcItemClickListener(this);
    OnItemClickListener cardAdapter = new WdxcItemSelectListener(this);
    View.OnClickListener clickListener = new WdxcClickListener(this);
    View.OnClickListener dialogListener = new WdxcDialogClickListener(this);

    static void showDialog(WDXC_Activity activity, String[] texts) {
        activity.popupDialog = new MessagePopupWindow((Activity) activity.context, activity.dialogListener, texts);
        activity.popupDialog.showAtLocation(activity.rootLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Replaces the default background set in onCreate with the first ad's image. adList must have
     * at least one entry.
     */
    static void loadAdBackground(WDXC_Activity activity) {
        if (activity.imageLoader == null)
            activity.imageLoader = new ImageRequester(activity.context);
        String url = ((HashMap) activity.adList.get(0)).get("url").toString();
        if (url != null && url.length() != 0)
            activity.imageLoader.loadBackground(activity.rootLayout, url);
    }

    static HashMap buildRemoveParams(WDXC_Activity activity) {
        HashMap map = new HashMap();
        map.put("token", Mtq_Application.deviceId);
        // The id is sent as stored in the trip's map, with no conversion.
        map.put("tripId", ((HashMap) activity.tripList.get(activity.selectedIndex)).get("id"));
        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdxc_fragment);
        Mtq_Application.pendingList.add(this);

        context = this;

        ((TextView) findViewById(R.id.tv_title_text)).setText(title);
        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
        ImageView imageButton = (ImageView) findViewById(R.id.image_btn);
        imageButton.setImageBitmap(AppUtils.loadBitmap(context, R.drawable.btn_add));
        imageButton.setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tv_btn)).setVisibility(View.INVISIBLE);

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = AppUtils.statusBarHeight(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusLayout.setLayoutParams(param1);
        }

        findViewById(R.id.add_xc).setOnClickListener(clickListener);
        listView = (wdxcSwipeListView) findViewById(R.id.listview);
        refreshView = (wdxc_RefreshableView) findViewById(R.id.refresh_root);
        refreshView.setRefreshListener(this);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_noData);
        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(AppUtils.decodeBitmap(context, R.drawable.tjxc_list_ad_back)));
        scrollView = (ScrollView) findViewById(R.id.layout_show);

        listView.setOnItemClickListener(itemClickListener);
        // The first load happens here; later loads come through onRefresh.
        request(ApiEndpoints.queryAllTrip(), baseParams(), loadListCode, requestNames[0]);
    }

    /**
     * Unlike the edit screen, one requester is reused; only its tag and listener change per call.
     */
    final void request(String url, HashMap params, int flag, String requestTag) {
        if (requester == null)
            requester = new ImageRequester(context);
        requester.postRequest(url, params);
        requester.setRequestTag(requestTag);
        requester.setListener(new WdxcRequestCallback(this, flag, requestTag));
    }

    static HashMap baseParams() {
        HashMap map = new HashMap();
        map.put("token", Mtq_Application.deviceId);
        return map;
    }

    //刷新获取数据
    @Override
    public final void onRefresh() {
        // Handled by refreshHandler, which decides what a refresh does.
        Message message = new Message();
        message.what = refreshMessage;
        refreshHandler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Mtq_Application.pendingList.remove(this);
        if (requester != null) {
            for (int i = 0; i < requestNames.length; i++)
                requester.cancelRequests(requestNames[i]);
            requester = null;
        }
        tripList.clear();
        // After this, tripList is null, so nothing may read it once the screen is destroyed.
        tripList = null;
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("WDXC_Activity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("WDXC_Activity");
        if (needRefresh) {
            // Reset before startRefresh, so another resume does not start a second refresh.
            needRefresh = false;
            refreshView.startRefresh();
        }
    }
}
