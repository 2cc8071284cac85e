/*
 * Shows the applicants received from the input screen in a list for review, lets items be removed,
 * and submits them as a claim request. The list arrives as the payForInfos extra and serves as the
 * adapter's data. finishWithResult sends the same list back with result code 1, so the input
 * screen can rebuild its forms after any removals. The back key, the title back button, onFinished
 * and emptying the list each leave through finishWithResult. PayForClick posts the policy id, a
 * JSON array of applicants and the device id, and hands the response to
 * PayForApplyResponseHandler.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.PayForItemAdapter;
import com.welnorex.weather.model.ApplicantInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.My_ListView;
import com.welnorex.weather.view.OnAnimationFinishedListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TQBX_PayFor_InforItem_Activity extends SwipeBackActivity implements OnClickListener,OnAnimationFinishedListener{
	Context context;
	private RelativeLayout rootLayout;
	private PayForItemAdapter adapter;
	private My_ListView listView;
	private ImageRequester requester;
	private TextView actionButton;
	private final int initialCount=0;
	/**
	 * Replaced in onCreate by the list from the Intent; the adapter and the returned result both
	 * use this list.
	 */
	private ArrayList<ApplicantInfo> payForInfos=new ArrayList<ApplicantInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_payfor_item);
		Mtq_Application.pendingList.add(this);
		context=this;
		rootLayout=(RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		payForInfos=(ArrayList<ApplicantInfo>) getIntent().getSerializableExtra("payForInfos");
		listView=(My_ListView) findViewById(R.id.payfor_item_listview);
		adapter=new PayForItemAdapter(context, payForInfos);
		listView.setAdapter(adapter);
		setontouch(this);
		//Head Layout
		TextView headTitle = (TextView) findViewById(R.id.tv_title_text);
		headTitle.setText("申请理赔");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		ImageView image=(ImageView) findViewById(R.id.image_btn);
		image.setVisibility(View.INVISIBLE);
		actionButton = (TextView) findViewById(R.id.tv_btn);
		actionButton.setVisibility(View.INVISIBLE);
		int statusBarHeight=AppUtils.getStatusBarHeight(context);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout=(RelativeLayout) findViewById(R.id.statusLayout);
        	RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, statusBarHeight);
        	statusLayout.setLayoutParams(layoutParams);
        }
	}
	
	/**
	 * Returns the current, possibly shortened, list under the payForInfos key with result code 1,
	 * which the input screen checks together with request code 100.
	 */
	private void finishWithResult()
	{
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putSerializable("payForInfos", payForInfos);
		intent.putExtras(bundle);
		setResult(1, intent);
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	/**
	 * Shows a loading dialog, then builds the request parameters. One requester is created on the
	 * first call and reused on later calls.
	 */
	public void PayForClick(View view)
	{
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");
		if (requester == null) {
			requester = new ImageRequester(this);
		}
		Map<String, String> map = new HashMap<String, String>();
		// The policy id is read from the first applicant, so the list must not be empty here;
		// removeItem closes the screen once it empties.
		map.put("policyid", payForInfos.get(0).getPolicyId());
		JSONArray array=new JSONArray();
		for(int i=0;i<payForInfos.size();i++)
		{
			JSONObject object=new JSONObject();
			try {
				// Maps idCard to code, bankCard to bankCode and bankAccount to openBank; an
				// applicant whose put throws is left out of the array.
				object.put("code",payForInfos.get(i).getIdCard());
				object.put("bankCode",payForInfos.get(i).getBankCard());
				object.put("name",payForInfos.get(i).getName());
				object.put("phone",payForInfos.get(i).getPhone());
				object.put("openBank",payForInfos.get(i).getBankAccount());
				array.put(object);
			} catch (Exception e) {
			}
		}
		map.put("datas", ""+array.toString());
		// The device id is sent as the token parameter.
		map.put("token", Mtq_Application.deviceId);
		requester.postRequest(ApiEndpoints.claimApplication(), map);
		requester.setRequestTag("TQBX_PAYFOR");
		requester.setListener(new PayForApplyResponseHandler(this));
	}

	@Override
	public final void onFinished() {
		finishWithResult();
	}
	
	/**
	 * Removes the applicant at index and refreshes the adapter. Removing the last one closes the
	 * screen with an empty list, which the input screen turns into one blank form.
	 */
	public final void removeItem(int index)
	{
		payForInfos.remove(index);
		adapter.setItems(payForInfos);
		if (payForInfos.size()==0) {
			finishWithResult();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
	    MobclickAgent.onPageEnd("TQBX_PayFor_InforItem_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
	    MobclickAgent.onResume(this);
	    MobclickAgent.onPageStart("TQBX_PayFor_InforItem_Activity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first back-key event is consumed and returns the list; repeated events and
		// other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title back button returns the list just as the back key does.
		case R.id.title_back_finish:
			finishWithResult();
			overridePendingTransition(0,
					R.anim.base_slide_right_out);
			break;
		default:
			break;
		}
	}

}
