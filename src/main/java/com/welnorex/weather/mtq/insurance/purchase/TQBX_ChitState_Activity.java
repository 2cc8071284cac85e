/*
 * Lists the user's policies in a pull-to-refresh list, loading them from the by-status endpoint
 * with status 1, and sends cancel, delay or detail requests for a chosen row index. All requests
 * go through one lazily created ImageRequester. Each request posts the device token plus its own
 * fields, then sets a distinct tag and a listener class that handles the reply. The row indices
 * used by cancelPolicy, delayPolicy and queryPolicyById point into policies, the list given to
 * ChitStateAdapter. showCancelDialog builds a confirmation whose sure listener receives the index
 * and a mode value, and onDestroy cancels all four tagged requests.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ChitStateAdapter;
import com.welnorex.weather.model.PolicyInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.CommonDialog;
import com.welnorex.weather.view.pulltorefresh.PullRefreshListener;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshBase;
import com.welnorex.weather.view.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TQBX_ChitState_Activity extends SwipeBackActivity implements View.OnClickListener, PullRefreshListener
{
	private RelativeLayout rootView;
	
	View contentLayout;
	TextView tipsTextView;
	private TextView reloadView;
	
	Context context;
	

	PullToRefreshListView chitStateListView;
	
	ChitStateAdapter chitStateAdapter;
	
	/**
	 * Holds PolicyInfo entries. The cancel, delay and detail requests cast elements to PolicyInfo,
	 * so any other type stored here fails at that cast.
	 */
	@SuppressWarnings("rawtypes")
	ArrayList policies = new ArrayList();
	
	
	/**
	 * Shared by all four requests and created on first use. Each request replaces its tag and
	 * listener, so the most recent call's listener is the one set.
	 */
	ImageRequester dataLoader;
    CommonDialog confirmDialog;

	private final int mode = 0;
	
	/**
	 * Status 1 selects which policies come back, and ChitStateDataListener handles the reply. The
	 * tag TQBX_GETSTATUS is one of those cancelled in onDestroy.
	 */
	final void loadChitState()
	{
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null ,"玩命加载中...");
		

		if (dataLoader == null)
		{
			dataLoader = new ImageRequester(this);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("status", "1");
		params.put("token", Mtq_Application.deviceId);

		dataLoader.postRequest(ApiEndpoints.queryPolicyListByStatus(), params);
		dataLoader.setRequestTag("TQBX_GETSTATUS");
		dataLoader.setListener(new ChitStateDataListener(this));
	}
	
	// 取消保单
	static void cancelPolicy(TQBX_ChitState_Activity activity, int i)
	{
		// Static and given the activity, so it reads that activity's context, dataLoader and
		// policies directly. i must be a valid index into policies, or get throws
		// IndexOutOfBoundsException.
		Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null ,"玩命加载中...");
		
		if (activity.dataLoader == null)
        {
            activity.dataLoader = new ImageRequester(activity);
        }
        
        Map<String, String> params = new HashMap<String, String>();
        // The id goes under the lower-case key policyid, while delayPolicy and queryPolicyById use
        // policyId. Status 1 is sent with it.
        params.put("policyid", ((PolicyInfo) activity.policies.get(i)).getPolicyId());
        params.put("status", "1");
        params.put("token", Mtq_Application.deviceId);
        
        activity.dataLoader.postRequest(ApiEndpoints.cancelOrConfirmPolicy(), params);
        activity.dataLoader.setRequestTag("TQBX_CANCELPOLICY");
        activity.dataLoader.setListener(new ChitCancelListener(activity));
	}
	
	// 延期保单
	static void delayPolicy(TQBX_ChitState_Activity activity, int i)
	{
		// Same shape as cancelPolicy, but posts to the delay endpoint with no status field;
		// ChitDelayListener handles the reply. i has the same range rule.
		Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null ,"玩命加载中...");
		
		if (activity.dataLoader == null)
        {
            activity.dataLoader = new ImageRequester(activity);
        }
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("policyId", ((PolicyInfo) activity.policies.get(i)).getPolicyId());
        params.put("token", Mtq_Application.deviceId);
        
        activity.dataLoader.postRequest(ApiEndpoints.delayPolicy(), params);
        activity.dataLoader.setRequestTag("TQBX_DELAYPOLICY");
        activity.dataLoader.setListener(new ChitDelayListener(activity));
	}
	
	/**
	 * Fetches one policy's detail by its id, and ChitDetailListener is also given the row index i.
	 */
	public final void queryPolicyById(int i)
	{
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null ,"玩命加载中...");
		
		if (dataLoader == null)
        {
            dataLoader = new ImageRequester(this);
        }
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("policyId", ((PolicyInfo) policies.get(i)).getPolicyId());
        params.put("token", Mtq_Application.deviceId);
        
        dataLoader.postRequest(ApiEndpoints.queryPolicyListByPolicyId(),
                params);
        dataLoader.setRequestTag("TQBX_QUERYPOLICYLISTBYPOLICYID");
        dataLoader.setListener(new ChitDetailListener(this, i));
	}
	
	
	public final void showCancelDialog(int index, int value)
    {
        String content = "";
        // A value of 0 asks to cancel the insurance. Any other value asks to change the trip, with
        // text saying that equal-value coupons return to the account.
        if (value == 0)
        {
            content = "确定取消保险?";
        } else
        {
            content = "我们将为您取消当前行程，等值美天券将瞬间飞回您的账户(＾－＾)V\n确定变更行程？";
        }
        confirmDialog = new CommonDialog(context, "提示", content);
        // Both value and index go to ChitDialogClickListener, and confirming the dialog is handled
        // there.
        confirmDialog.setSureListener(new ChitDialogClickListener(this, value, index));
        confirmDialog.setCancelListener(new ChitDismissListener(this));
        confirmDialog.show();
    }

	
	@Override
	public final void onRefresh(PullToRefreshBase refreshView)
	{
		// policies is the list passed to the adapter, so it is emptied before the reload. The
		// refresh view is hidden here and is not made visible again in this method.
		policies.clear();
		refreshView.setVisibility(View.GONE);
		loadChitState();
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId())
		{
			case R.id.title_back_finish:
				finish();
				this.overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			default:
				break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_chitstate);
		Mtq_Application.pendingList.add(this);
		context = this;
		
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		Bitmap b = Mtq_Application.maskBitmap;
		rootView.setBackgroundDrawable(new BitmapDrawable(b));
		
		
		contentLayout = findViewById(R.id.content_layout);
		// Starts hidden, because onCreate sets it GONE before the first status request.
		contentLayout.setVisibility(View.GONE);
		
		reloadView = (TextView) findViewById(R.id.reloadView);
		reloadView.setOnClickListener(new ChitStateBackListener(this));
		tipsTextView = (TextView) findViewById(R.id.tipsTextView);
		chitStateListView = (PullToRefreshListView) findViewById(R.id.chitstate_listview);
		chitStateListView.setOnRefreshListener(this);
		chitStateAdapter = new ChitStateAdapter(context, policies);
		chitStateListView.getRefreshableView().setAdapter(chitStateAdapter);
		// The first load runs only once the refresh listener and adapter are bound.
		loadChitState();
		
		((TextView) this.findViewById(R.id.tv_title_text)).setText("保单状态");

		this.findViewById(R.id.title_back_finish).setOnClickListener(this);

		
		((ImageView) this.findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		
		rightButton = ((TextView) this.findViewById(R.id.tv_btn));
		rightButton.setVisibility(View.INVISIBLE);
		
		
		int h = AppUtils.getStatusBarHeight(context);
		 
        // On KitKat and later the status bar turns translucent and statusLayout is sized to its
        // height; older versions keep the layout size.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            
            RelativeLayout statusLayout = (RelativeLayout)findViewById(R.id.statusLayout);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            statusLayout.setLayoutParams(lp);
            
        }
	}
	
	private TextView rightButton;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
		// Pending status, cancel, detail and delay requests are cancelled by tag, and the requester is
		// released. These tags must match the ones set in loadChitState, cancelPolicy, queryPolicyById
		// and delayPolicy.
		if (dataLoader != null)
        {
            dataLoader.cancelRequests("TQBX_GETSTATUS");
            dataLoader.cancelRequests("TQBX_CANCELPOLICY");
            dataLoader.cancelRequests("TQBX_QUERYPOLICYLISTBYPOLICYID");
            dataLoader.cancelRequests("TQBX_DELAYPOLICY");
            dataLoader = null;
        }
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// This name must match onPageStart in onResume so analytics pairs the page.
		MobclickAgent.onPageEnd("TQBX_Buy_ChityState_Activity");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_Buy_ChityState_Activity");
	}
}
